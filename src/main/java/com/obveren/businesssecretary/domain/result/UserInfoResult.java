/*
 * Holds a person and their entries: data carries user, whose name, tel, avatar and brief are all
 * Strings, and a list of items that add nothing to SupplyItemBean. The two are independent fields,
 * so either can be null while the other is set.
 */
package com.obveren.businesssecretary.domain.result;

import java.util.List;

public class UserInfoResult extends BaseResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private UserBean user;
        private List<ListBean> list;

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Has no id, unlike ServiceDetailsResult's UserBean; the two share four field names but
         * are unrelated types, so one cannot be passed where the other is expected.
         */
        public static class UserBean {

            private String name;
            private String tel;
            private String avatar;
            private String brief;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getTel() {
                return tel;
            }

            public void setTel(String tel) {
                this.tel = tel;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getBrief() {
                return brief;
            }

            public void setBrief(String brief) {
                this.brief = brief;
            }
        }

        public static class ListBean extends SupplyItemBean {
        }
    }
}
