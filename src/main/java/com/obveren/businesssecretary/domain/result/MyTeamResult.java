/*
 * Holds a team listing on top of BaseResult: a count string and a list of members, each with name,
 * avatar, tel and money strings.
 */
package com.obveren.businesssecretary.domain.result;

import java.util.List;

public class MyTeamResult extends BaseResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * count is stored on its own and never derived from list; nothing keeps it equal to
         * getList().size(), so a count of "5" may sit beside a list of three.
         */
        private String count;
        private List<ListBean> list;

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Stores the reference given, without a copy.
         */
        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            private String name;
            private String avatar;
            private String tel;
            /**
             * money is a String per member; summing the team needs the caller to parse each value.
             */
            private String money;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getTel() {
                return tel;
            }

            public void setTel(String tel) {
                this.tel = tel;
            }

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }
        }
    }
}
