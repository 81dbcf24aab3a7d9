/*
 * Adds only an id string to the inherited publishing fields; the id stays null unless setId is
 * called.
 */
package com.obveren.businesssecretary.domain.params;

/**
 * An edited supply entry (release/editprovide): the published fields and the entry's id.
 */
public class UpProvideReleaseParams extends ProvideReleaseParams {

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
