/*
 * A request bean of five strings: _t, pay, price, money and type. PayZFBParams extends it without
 * adding anything, so both payment requests share every field and any change here reaches both.
 */
package com.obveren.businesssecretary.domain.params;

public class PayWXParams {

    private String _t;
    private String pay;
    /**
     * price and money are two separate strings; nothing here relates them or checks either one.
     */
    private String price;
    private String money;
    private String type;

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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
