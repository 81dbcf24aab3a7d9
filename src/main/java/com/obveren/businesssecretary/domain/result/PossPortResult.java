/*
 * Holds a single user profile on top of BaseResult: data wraps one UserBean with name, tel,
 * avatar, brief, role, openid, free and m_end_time strings. Only UserBean implements Serializable,
 * so the user can be serialized apart from its DataBean, which cannot.
 */
package com.obveren.businesssecretary.domain.result;

import java.io.Serializable;

public class PossPortResult extends BaseResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private UserBean user;

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        /**
         * No serialVersionUID is declared, so the JVM computes one from the class structure; any
         * field change alters it, and instances serialized before the change then fail to
         * deserialize.
         */
        public static class UserBean implements Serializable {

            private String name;
            private String tel;
            private String avatar;
            private String brief;
            private String role;
            private String openid;
            /**
             * free is a String, not a boolean or number; callers must interpret its text, and
             * nothing here restricts it.
             */
            private String free;
            /**
             * Same field name and type as in MyCoinResult's UserBean, but the classes are
             * unrelated, so a value must be copied across explicitly.
             */
            private String m_end_time;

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

            public String getRole() {
                return role;
            }

            public void setRole(String role) {
                this.role = role;
            }

            public String getOpenid() {
                return openid;
            }

            public void setOpenid(String openid) {
                this.openid = openid;
            }

            public String getFree() {
                return free;
            }

            public void setFree(String free) {
                this.free = free;
            }

            public String getM_end_time() {
                return m_end_time;
            }

            public void setM_end_time(String m_end_time) {
                this.m_end_time = m_end_time;
            }
        }
    }
}
