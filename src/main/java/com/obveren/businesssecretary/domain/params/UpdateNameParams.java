/*
 * A request bean of five strings: _t, phone, name, brief and avatar, each null until its setter
 * runs. name, brief and avatar match the fields of AdvertinfoResult's UserBean, which has tel
 * where this class has phone.
 */
package com.obveren.businesssecretary.domain.params;

public class UpdateNameParams {

    private String _t;
    private String phone;
    private String name;
    private String brief;
    /**
     * avatar is a string here, not image bytes as in UpLoadImageParams.
     */
    private String avatar;

    public String get_t() {
        return _t;
    }

    public void set_t(String _t) {
        this._t = _t;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
