/*
 * Maps a reply whose data holds one attention object, with sort, condition and status strings, and
 * a list of entries. Readers take getData().getAttention() for those values and getList() for the
 * rows; any level may be null.
 */
package com.obveren.businesssecretary.domain.result;

import java.util.List;

public class AttentioninfoResult extends BaseResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private AttentionBean attention;
        private List<ListBean> list;

        public AttentionBean getAttention() {
            return attention;
        }

        public void setAttention(AttentionBean attention) {
            this.attention = attention;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class AttentionBean {

            private String sort;
            /**
             * A single string; nothing here splits or parses it.
             */
            private String condition;
            private String status;

            public String getSort() {
                return sort;
            }

            public void setSort(String sort) {
                this.sort = sort;
            }

            public String getCondition() {
                return condition;
            }

            public void setCondition(String condition) {
                this.condition = condition;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }
        }

        /**
         * Adds nothing to SupplyItemBean, so every field of a row comes from that class, and
         * changing SupplyItemBean changes how these rows are read.
         */
        public static class ListBean extends SupplyItemBean {
        }
    }
}
