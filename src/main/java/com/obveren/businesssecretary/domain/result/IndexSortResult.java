/*
 * Holds two parallel lists on top of BaseResult: sort entries shaped like HomePageResult's leaf
 * categories, and next entries that carry only a name. Nothing links an entry in one list to an
 * entry in the other.
 */
package com.obveren.businesssecretary.domain.result;

import java.util.List;

public class IndexSortResult extends BaseResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private List<SortBean> sort;
        private List<NextBean> next;

        public List<SortBean> getSort() {
            return sort;
        }

        public void setSort(List<SortBean> sort) {
            this.sort = sort;
        }

        public List<NextBean> getNext() {
            return next;
        }

        public void setNext(List<NextBean> next) {
            this.next = next;
        }

        /**
         * Inherits id, name and select from HomePageResult's NextBean and adds nothing, so it is a
         * different type from HomePageResult.DataBean.SortBean despite the shared simple name.
         */
        public static class SortBean extends HomePageResult.DataBean.SortBean.NextBean {
        }

        public static class NextBean {

            private String name;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
