/*
 * A request bean with a sortid, an area, a minprice and maxprice pair, an info list of strings,
 * and _t. It repeats the filter fields of ServiceListParams but has no pn or title.
 */
package com.obveren.businesssecretary.domain.params;

import java.util.List;

public class GuanZhuParams {

    private String _t;
    private String sortid;
    private String area;
    /**
     * minprice and maxprice are plain strings; nothing here checks that they parse or that the
     * minimum is not above the maximum.
     */
    private String minprice;
    private String maxprice;
    /**
     * setInfo stores the caller's list reference as is, so later edits to that list show here.
     */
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

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getMinprice() {
        return minprice;
    }

    public void setMinprice(String minprice) {
        this.minprice = minprice;
    }

    public String getMaxprice() {
        return maxprice;
    }

    public void setMaxprice(String maxprice) {
        this.maxprice = maxprice;
    }

    public List<String> getInfo() {
        return info;
    }

    public void setInfo(List<String> info) {
        this.info = info;
    }
}
