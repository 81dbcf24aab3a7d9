/*
 * A request bean for publishing an entry: sortid, title, content, price, unit, area, address, an
 * images list, an info list and _t. UpProvideReleaseParams extends it with an id, so every field
 * here is also part of that subclass. Values are stored exactly as set, with no parsing or checks.
 */
package com.obveren.businesssecretary.domain.params;

import java.util.List;

public class ProvideReleaseParams {

    private String _t;
    private String sortid;
    private String title;
    private String content;
    /**
     * price is text and unit is a separate string, so no number format and no pairing of amount
     * with unit is enforced here.
     */
    private String price;
    private String unit;
    private String area;
    private String address;
    /**
     * images and info hold the caller's list references, not copies, and both stay null until set.
     */
    private List<String> images;
    private List<String> info;

    public String get_t() {
        return _t;
    }

    public void set_t(String _t) {
        this._t = _t;
    }

    public String getSortid() {
        return sortid;
    }

    public void setSortid(String sortid) {
        this.sortid = sortid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public List<String> getInfo() {
        return info;
    }

    public void setInfo(List<String> info) {
        this.info = info;
    }
}
