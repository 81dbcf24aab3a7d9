/*
 * Request parameter holder with _t and pay strings, each set and read through bean accessors and
 * left null until set.
 */
package com.obveren.businesssecretary.domain.params;

public class UpgradeParams {

    /**
     * _t : 1000001
     * pay : ap
     */

    private String _t;
    private String pay;

    public String get_t() {
        return _t;
    }

    public void set_t(String _t) {
        this._t = _t;
    }

    public String getPay() {
        return pay;
    }

    public void setPay(String pay) {
        this.pay = pay;
    }
}
