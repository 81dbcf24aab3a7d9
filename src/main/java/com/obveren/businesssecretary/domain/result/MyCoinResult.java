/*
 * Holds old, now and txt strings plus a nested user carrying only m_end_time, all under data on
 * top of BaseResult.
 */
package com.obveren.businesssecretary.domain.result;

public class MyCoinResult extends BaseResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * old and now are Strings, so any comparison or difference between them needs the caller
         * to parse them; nothing here checks their format.
         */
        private String old;
        private String now;
        private String txt;
        private UserBean user;

        public String getOld() {
            return old;
        }

        public void setOld(String old) {
            this.old = old;
        }

        public String getNow() {
            return now;
        }

        public void setNow(String now) {
            this.now = now;
        }

        public String getTxt() {
            return txt;
        }

        public void setTxt(String txt) {
            this.txt = txt;
        }

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        public static class UserBean {

            /**
             * Kept as a String; nothing here parses it or checks its format.
             */
            private String m_end_time;

            public String getM_end_time() {
                return m_end_time;
            }

            public void setM_end_time(String m_end_time) {
                this.m_end_time = m_end_time;
            }
        }
    }
}
