/*
 * Request parameter holder with a single string field, _t, and its accessors.
 */
package com.obveren.businesssecretary.domain.params;

public class PossPortParams {

    /**
     * _t : 1000001
     */

    private String _t;

    public String get_t() {
        return _t;
    }

    public void set_t(String _t) {
        this._t = _t;
    }
}
