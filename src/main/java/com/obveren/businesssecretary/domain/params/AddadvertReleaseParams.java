/*
 * A request bean for an advert submission. It holds an id and sortid, a cover and an images list,
 * mode and type, title, content and link, and money and pay values. Every field starts null and is
 * filled through its setter. Nothing here checks a value or ties two fields together, so a
 * half-filled object is still a valid object.
 */
package com.obveren.businesssecretary.domain.params;

import java.util.List;

public class AddadvertReleaseParams {

    /**
     * _t is carried by most request beans in this package; VerifyCodeParams, IndexParams,
     * IndexSortParams and GETUserInfoParams have no _t.
     */
    private String _t;
    private String id;
    private String sortid;
    private String cover;
    private String mode;
    private String type;
    private String title;
    /**
     * money and pay are plain strings, so no number format or range is checked here;
     * AdvertpayParams carries money and pay in the same way.
     */
    private String money;
    private String pay;
    private String content;
    /**
     * setImages stores the caller's list reference without copying it, so later changes to that
     * list show through getImages; it stays null until set.
     */
    private List<String> images;
    private String link;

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

    public String getSortid() {
        return sortid;
    }

    public void setSortid(String sortid) {
        this.sortid = sortid;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
