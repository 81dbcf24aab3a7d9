/*
 * Holds the values for binding a WeChat account: the _t value plus the openid, the display name
 * wname and the avatar, all strings with bean accessors.
 */
package com.obveren.businesssecretary.domain.params;

public class BindWXParams {


    /**
     * _t : 1000001
     */

    private String _t;
    /**
     * The WeChat openid, under the JSON key "opneid" (so spelt) that the server reads.
     */
    private String opneid;
    private String wname;
    private String avatar;

    /**
     * Every field stays null until its setter is called, and nothing here checks the values.
     */
    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String get_t() {
        return _t;
    }

    public void set_t(String _t) {
        this._t = _t;
    }

    public String getOpneid() {
        return opneid;
    }

    public void setOpneid(String opneid) {
        this.opneid = opneid;
    }

    public String getWname() {
        return wname;
    }

    public void setWname(String wname) {
        this.wname = wname;
    }
}
