/*
 * Holds a single id string and, like IndexParams, no _t field.
 */
package com.obveren.businesssecretary.domain.params;

public class IndexSortParams {

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
