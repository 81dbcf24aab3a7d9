/*
 * Holds a list of order entries, each with type, money and create_time strings, under data on top
 * of BaseResult.
 */
package com.obveren.businesssecretary.domain.result;

import java.util.List;

public class MyorderResult extends BaseResult {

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

            /**
             * Same shape as MyFromResult.ListBean except that type replaces from; the two classes
             * are unrelated, so values must be copied field by field to move between them.
             */
            private String type;
            /**
             * money is kept as text; nothing here parses or validates it.
             */
            private String money;
            private String create_time;

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }
        }
    }
}
