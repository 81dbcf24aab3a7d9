/*
 * Holds a page of entries plus what is shown with it: a list of SupplyItemBean-shaped items, a
 * list of banners each with id and cover, and two Strings, is_att and condition. Every field
 * starts null, and getters return the stored references without copying.
 */
package com.obveren.businesssecretary.domain.result;

import java.util.List;

public class ServiceListResult extends BaseResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * is_att and condition are raw Strings, so callers must compare their text, and null means
         * the field was never set.
         */
        private String is_att;
        private String condition;
        private List<AdvertisementBean> advertisement;
        private List<ListBean> list;

        public String getIs_att() {
            return is_att;
        }

        public void setIs_att(String is_att) {
            this.is_att = is_att;
        }

        public String getCondition() {
            return condition;
        }

        public void setCondition(String condition) {
            this.condition = condition;
        }

        public List<AdvertisementBean> getAdvertisement() {
            return advertisement;
        }

        public void setAdvertisement(List<AdvertisementBean> advertisement) {
            this.advertisement = advertisement;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * This banner type is its own class with only id and cover, unlike SortlistResult's, which
         * extends another type; the two are not interchangeable.
         */
        public static class AdvertisementBean {

            private String id;
            private String cover;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }
        }

        public static class ListBean extends SupplyItemBean {
        }
    }
}
