/*
 * Holds a list of entries, each with from, money and create_time strings, under data on top of
 * BaseResult.
 */
package com.obveren.businesssecretary.domain.result;

import java.util.List;

public class MyFromResult extends BaseResult {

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

            private String from;
            /**
             * money is a String, so a total over the list needs the caller to parse each value; no
             * parsing or validation happens here.
             */
            private String money;
            /**
             * create_time is also a String and nothing here sorts the list by it; ordering by time
             * needs parsing, since string order matches time order only for fixed-width formats.
             */
            private String create_time;

            public String getFrom() {
                return from;
            }

            public void setFrom(String from) {
                this.from = from;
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
