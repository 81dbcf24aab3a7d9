/*
 * A request bean of three strings: _t, id and status. DeleteProvideParams extends it without
 * adding anything, so adding or renaming a field here changes that request as well.
 */
package com.obveren.businesssecretary.domain.params;

public class AttentionstatusParams {

    private String _t;
    private String id;
    private String status;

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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
