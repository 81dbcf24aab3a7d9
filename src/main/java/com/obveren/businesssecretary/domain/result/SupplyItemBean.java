/*
 * Base of the list entries in the search, service-list and user-info results. Each of those
 * declares an empty ListBean subclass, so all three lists share these six fields. Fields start
 * null, setters store the references they are given, and getters return the same references,
 * including the images list.
 */
package com.obveren.businesssecretary.domain.result;

import java.util.List;

/**
 * A supply entry as lists show it: title, field summary, price with unit and pictures.
 */
public class SupplyItemBean {

    private String id;
    private String title;
    private String info;
    /**
     * price and unit are separate Strings, and joining or parsing them is left to callers.
     */
    private String price;
    private String unit;
    private List<String> images;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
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

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }
}
