/*
 * Request parameter holder with _t and pn; pn is kept as a string, so callers convert page numbers
 * themselves.
 */
package com.obveren.businesssecretary.domain.params;

public class MynoticeParams {
    /**
     * _t : 1000001
     * pn : 1
     */

    private String _t;
    private String pn;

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
}
