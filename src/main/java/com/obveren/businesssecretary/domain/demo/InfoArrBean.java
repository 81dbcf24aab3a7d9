/*
 * A pair of strings, left and right, set only through the constructor and read back through
 * getters; there are no setters.
 */
package com.obveren.businesssecretary.domain.demo;

/**
 * One "name:value" row of a supply entry's info_arr.
 */
public class InfoArrBean {

    private String left;
    private String right;

    public InfoArrBean(String left, String right) {
        this.left = left;
        this.right = right;
    }

    public String getLeft() {
        return left;
    }

    public String getRight() {
        return right;
    }
}
