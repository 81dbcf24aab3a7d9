/*
 * Maps a reply whose data holds an is_have string, an advert with only sort and sortid, and a list
 * of entries. Each entry has an id, cover, sort, area, end_time and status. Callers walk
 * getData().getList(); every level may be null and every value is a string.
 */
package com.obveren.businesssecretary.domain.result;

import java.util.List;

public class AdvertlistResult extends BaseResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Kept as text, not a boolean; nothing here interprets it.
         */
        private String is_have;
        private AdvertBean advert;
        /**
         * Null rather than empty if the reply leaves out the list, because no default is set.
         */
        private List<ListBean> list;

        public String getIs_have() {
            return is_have;
        }

        public void setIs_have(String is_have) {
            this.is_have = is_have;
        }

        public AdvertBean getAdvert() {
            return advert;
        }

        public void setAdvert(AdvertBean advert) {
            this.advert = advert;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * A different class from AdvertinfoResult's AdvertBean despite the same simple name. This
         * one has only sort and sortid, so an import must pick the right nested type.
         */
        public static class AdvertBean {

            private String sort;
            private String sortid;

            public String getSort() {
                return sort;
            }

            public void setSort(String sort) {
                this.sort = sort;
            }

            public String getSortid() {
                return sortid;
            }

            public void setSortid(String sortid) {
                this.sortid = sortid;
            }
        }

        /**
         * end_time and status are strings, so sorting by time or filtering by status needs parsing
         * by the reader.
         */
        public static class ListBean {

            private String id;
            private String cover;
            private String sort;
            private String area;
            private String end_time;
            private String status;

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

            public String getSort() {
                return sort;
            }

            public void setSort(String sort) {
                this.sort = sort;
            }

            public String getArea() {
                return area;
            }

            public void setArea(String area) {
                this.area = area;
            }

            public String getEnd_time() {
                return end_time;
            }

            public void setEnd_time(String end_time) {
                this.end_time = end_time;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }
        }
    }
}
