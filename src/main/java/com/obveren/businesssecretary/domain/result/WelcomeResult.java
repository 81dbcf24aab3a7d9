/*
 * Holds data with an int version and a String url. There are no setters at any level, so only
 * reflection can fill these fields, and version reads 0 when never set.
 */
package com.obveren.businesssecretary.domain.result;

public class WelcomeResult extends BaseResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int version;
        private String url;

        public int getVersion() {
            return version;
        }

        public String getUrl() {
            return url;
        }
    }
}
