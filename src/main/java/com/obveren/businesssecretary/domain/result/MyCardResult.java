/*
 * Holds one card view on top of BaseResult: a title and content string plus a nested user with id,
 * name, tel, avatar, brief and card fields. The data, the user and every string start null and are
 * set only through the setters, so readers chaining getData().getUser() must expect null at each
 * step.
 */
package com.obveren.businesssecretary.domain.result;

public class MyCardResult extends BaseResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String title;
        private String content;
        private UserBean user;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        /**
         * This UserBean is distinct from the UserBean classes of MyCoinResult and PossPortResult
         * despite the shared name; it is not Serializable and carries an id that the
         * PossPortResult one lacks.
         */
        public static class UserBean {

            private String id;
            private String name;
            private String tel;
            private String avatar;
            private String brief;
            /**
             * card is a plain String, held separately from title and content on DataBean; nothing
             * here relates them.
             */
            private String card;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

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

            public String getCard() {
                return card;
            }

            public void setCard(String card) {
                this.card = card;
            }
        }
    }
}
