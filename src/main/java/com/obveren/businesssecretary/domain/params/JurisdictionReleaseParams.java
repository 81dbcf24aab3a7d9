/*
 * A request bean of three strings: _t, sort and type, each null until its setter runs. It uses
 * sort where most other request beans here use sortid.
 */
package com.obveren.businesssecretary.domain.params;

public class JurisdictionReleaseParams {

    private String _t;
    private String sort;
    private String type;

    public String get_t() {
        return _t;
    }

    public void set_t(String _t) {
        this._t = _t;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
