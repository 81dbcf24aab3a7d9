/*
 * Holds an id string and an int pn, which is 0 when setPn is never called; it has no _t.
 */
package com.obveren.businesssecretary.domain.params;

public class GETUserInfoParams {

    private String id;
    private int pn;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getPn() {
        return pn;
    }

    public void setPn(int pn) {
        this.pn = pn;
    }
}
