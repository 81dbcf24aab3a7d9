/*
 * Plain request parameter holder with a _t value and an id, both strings, set and read through
 * bean accessors.
 */
package com.obveren.businesssecretary.domain.params;

public class ServiceDetailsParams {
    /**
     * _t : 1000001
     * id :
     */

    private String _t;
    private String id;

    public String get_t() {
        return _t;
    }

    public void set_t(String _t) {
        this._t = _t;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
