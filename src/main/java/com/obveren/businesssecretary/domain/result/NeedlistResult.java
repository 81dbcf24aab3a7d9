/*
 * Holds a list of entries on top of BaseResult; each has id, sort, condition and count, all stored
 * as Strings with no parsing or checks.
 */
package com.obveren.businesssecretary.domain.result;

import java.util.List;

public class NeedlistResult extends BaseResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            private String id;
            /**
             * sort here is one String per entry, unlike the List<SortBean> sort of HomePageResult
             * and IndexSortResult.
             */
            private String sort;
            private String condition;
            /**
             * count is text; using it as a number needs the caller to parse it, and a null or
             * non-numeric value makes Integer.parseInt throw NumberFormatException.
             */
            private String count;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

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

            public String getCount() {
                return count;
            }

            public void setCount(String count) {
                this.count = count;
            }
        }
    }
}
