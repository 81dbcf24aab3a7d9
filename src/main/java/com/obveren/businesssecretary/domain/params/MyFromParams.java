/*
 * A request bean of three strings: _t, pn and date. The date keeps whatever format the caller
 * supplies, because nothing here parses or checks it.
 */
package com.obveren.businesssecretary.domain.params;

public class MyFromParams {

    private String _t;
    private String pn;
    private String date;

    public String get_t() {
        return _t;
    }

    public void set_t(String _t) {
        this._t = _t;
    }

    public String getPn() {
        return pn;
    }

    public void setPn(String pn) {
        this.pn = pn;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
