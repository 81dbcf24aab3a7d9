/*
 * Mutable holder that extends BaseResult with a data object holding one tel string and a list of
 * id/title entries. Callers read it through getData().getList(), and each level may be null until
 * set, since no field is initialised.
 */
package com.obveren.businesssecretary.domain.result;

import java.util.List;

public class GuideResult extends BaseResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String tel;
        /**
         * The setter stores the given list reference as is, so later changes to that list are
         * visible through getList().
         */
        private List<ListBean> list;

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            private String id;
            private String title;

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
        }
    }
}
