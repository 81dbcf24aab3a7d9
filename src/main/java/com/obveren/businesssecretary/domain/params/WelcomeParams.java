/*
 * Request parameter holder with two strings, _t and _v, exposed through matching get_ and set_
 * accessors and null until set.
 */
package com.obveren.businesssecretary.domain.params;

public class WelcomeParams {

    /**
     * _t : 1000001
     * _v : android_1_0
     */

    private String _t;
    private String _v;

    public String get_t() {
        return _t;
    }

    public void set_t(String _t) {
        this._t = _t;
    }

    public String get_v() {
        return _v;
    }

    public void set_v(String _v) {
        this._v = _v;
    }
}
