/*
 * Request parameter holder carrying _t and type as strings, read and written through bean
 * accessors, with no defaults or checks.
 */
package com.obveren.businesssecretary.domain.params;

public class SortlistParams {

    /**
     * _t : 1000001
     * type : 1
     */

    private String _t;
    private String type;

    public String get_t() {
        return _t;
    }

    public void set_t(String _t) {
        this._t = _t;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
