/*
 * Maps a reply that nests data, then advert, then the advert's user, on top of the flag and msg
 * from BaseResult. A reader calls getData().getAdvert(), then reads either the advert's own
 * strings and images list or getUser() for name, brief, avatar and tel. No level has a default
 * value, so each level is null when the reply leaves it out, and every step of that chain needs a
 * null check. All values, create_time and is_my included, stay strings.
 */
package com.obveren.businesssecretary.domain.result;

import java.util.List;

public class AdvertinfoResult extends BaseResult {

    /**
     * Null if the reply carries no data object; no default is set.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private AdvertBean advert;

        public AdvertBean getAdvert() {
            return advert;
        }

        public void setAdvert(AdvertBean advert) {
            this.advert = advert;
        }

        /**
         * Shares type, title, content, link, cover, mode, sortid and images with
         * AddadvertReleaseParams. sort, userid, create_time, is_my and user appear only in this
         * reply, so keep the two classes in step when a shared field changes.
         */
        public static class AdvertBean {

            private String type;
            private String title;
            private String content;
            private String link;
            private String cover;
            private String mode;
            private String sort;
            private String sortid;
            private String userid;
            /**
             * Kept as a string, so the reader does any date parsing and must know the format.
             */
            private String create_time;
            /**
             * Kept as text rather than a boolean; nothing here interprets it, so callers compare
             * against the exact string the reply sends.
             */
            private String is_my;
            /**
             * Nothing here sets a default, so this stays null, not empty, unless the reply fills
             * it.
             */
            private List<String> images;
            /**
             * Holds the nested user details; the advert's userid is a separate string on
             * AdvertBean, not a field of UserBean.
             */
            private UserBean user;

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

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

            public String getLink() {
                return link;
            }

            public void setLink(String link) {
                this.link = link;
            }

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public String getMode() {
                return mode;
            }

            public void setMode(String mode) {
                this.mode = mode;
            }

            public String getSort() {
                return sort;
            }

            public void setSort(String sort) {
                this.sort = sort;
            }

            public String getSortid() {
                return sortid;
            }

            public void setSortid(String sortid) {
                this.sortid = sortid;
            }

            public String getUserid() {
                return userid;
            }

            public void setUserid(String userid) {
                this.userid = userid;
            }

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public String getIs_my() {
                return is_my;
            }

            public void setIs_my(String is_my) {
                this.is_my = is_my;
            }

            public List<String> getImages() {
                return images;
            }

            public void setImages(List<String> images) {
                this.images = images;
            }

            public UserBean getUser() {
                return user;
            }

            public void setUser(UserBean user) {
                this.user = user;
            }

            /**
             * name, brief and avatar match UpdateNameParams. This class has tel, like
             * VerifyCodeParams, where UpdateNameParams has phone.
             */
            public static class UserBean {

                private String name;
                private String brief;
                private String avatar;
                private String tel;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getBrief() {
                    return brief;
                }

                public void setBrief(String brief) {
                    this.brief = brief;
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
            }
        }
    }
}
