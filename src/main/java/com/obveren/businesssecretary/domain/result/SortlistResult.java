/*
 * Holds a category list and a banner list. Each category has id, name, icon, a count, a
 * description and red_word, all Strings. The banners reuse an advertisement type declared in
 * HomePageResult through an empty subclass.
 */
package com.obveren.businesssecretary.domain.result;

import java.util.List;

public class SortlistResult extends BaseResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private List<SortBean> sort;
        private List<AdvertisementBean> advertisement;

        public List<SortBean> getSort() {
            return sort;
        }

        public void setSort(List<SortBean> sort) {
            this.sort = sort;
        }

        public List<AdvertisementBean> getAdvertisement() {
            return advertisement;
        }

        public void setAdvertisement(List<AdvertisementBean> advertisement) {
            this.advertisement = advertisement;
        }

        /**
         * One category row. count is a String, so showing it needs no conversion, but summing or
         * comparing it as a number needs parsing, and a non-numeric value is not caught here.
         */
        public static class SortBean {

            private String id;
            private String name;
            private String icon;
            private String count;
            private String new_describe;
            private String red_word;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getCount() {
                return count;
            }

            public void setCount(String count) {
                this.count = count;
            }

            public String getNew_describe() {
                return new_describe;
            }

            public void setNew_describe(String new_describe) {
                this.new_describe = new_describe;
            }

            public String getRed_word() {
                return red_word;
            }

            public void setRed_word(String red_word) {
                this.red_word = red_word;
            }
        }

        /**
         * Adds no members. It gives this result its own banner type name, while every field comes
         * from the HomePageResult type it extends, so a change there changes this too.
         */
        public static class AdvertisementBean extends HomePageResult.DataBean.AdvertisementBean {
        }
    }
}
