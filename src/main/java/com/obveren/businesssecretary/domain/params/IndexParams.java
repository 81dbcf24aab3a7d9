/*
 * Holds a single type string; unlike most request beans here, it has no _t.
 */
package com.obveren.businesssecretary.domain.params;

public class IndexParams {

    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
