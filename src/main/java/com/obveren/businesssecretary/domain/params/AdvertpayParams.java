/*
 * A request bean of six strings: _t, id, money, pay, area and sortid. Each starts null and is
 * returned exactly as it was set, with no checks.
 */
package com.obveren.businesssecretary.domain.params;

public class AdvertpayParams {

    private String _t;
    private String id;
    /**
     * money is text, as in AddadvertReleaseParams and PayWXParams, so any amount format the caller
     * supplies passes through unchanged.
     */
    private String money;
    private String pay;
    private String area;
    private String sortid;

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

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getPay() {
        return pay;
    }

    public void setPay(String pay) {
        this.pay = pay;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getSortid() {
        return sortid;
    }

    public void setSortid(String sortid) {
        this.sortid = sortid;
    }
}
