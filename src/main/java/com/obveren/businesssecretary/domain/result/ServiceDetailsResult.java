/*
 * Holds one entry in detail. data wraps provide, which carries the entry's text, price, place and
 * pictures, and provide wraps user, the person tied to the entry. Every scalar, including price
 * and the is_ flags, is kept as a String exactly as received, so parsing or comparing is left to
 * callers. The class fills in nothing itself: every field starts null and stays so until its
 * setter runs. data, provide and user are separate objects, so each level must be checked for null
 * before reading one deeper.
 */
package com.obveren.businesssecretary.domain.result;

import java.util.List;

public class ServiceDetailsResult extends BaseResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private ProvideBean provide;

        public ProvideBean getProvide() {
            return provide;
        }

        public void setProvide(ProvideBean provide) {
            this.provide = provide;
        }

        public static class ProvideBean {

            /**
             * Unlike SupplyItemBean, this bean has no id field and does not extend it; sortid is
             * kept as a plain String.
             */
            private String sortid;
            private String title;
            private String info;
            private String content;
            /**
             * price and unit are separate Strings, so any display that joins them, or any
             * arithmetic on price, must parse price first; an empty or non-numeric value is not
             * rejected here.
             */
            private String price;
            private String unit;
            private String area;
            /**
             * adcode sits beside area and address as a third independent String, and nothing here
             * keeps the three consistent with one another.
             */
            private String adcode;
            private String address;
            /**
             * is_col and is_my are flags held as Strings, not booleans, so a check must compare
             * their text; null means the field was never set.
             */
            private String is_col;
            private String is_my;
            /**
             * images and info_arr are stored and returned as the same List references, so a caller
             * that changes a returned list also changes this bean.
             */
            private List<String> images;
            private List<String> info_arr;
            private UserBean user;

            public String getSortid() {
                return sortid;
            }

            public void setSortid(String sortid) {
                this.sortid = sortid;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getInfo() {
                return info;
            }

            public void setInfo(String info) {
                this.info = info;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public String getArea() {
                return area;
            }

            public void setArea(String area) {
                this.area = area;
            }

            public String getAdcode() {
                return adcode;
            }

            public void setAdcode(String adcode) {
                this.adcode = adcode;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getIs_col() {
                return is_col;
            }

            public void setIs_col(String is_col) {
                this.is_col = is_col;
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

            public List<String> getInfo_arr() {
                return info_arr;
            }

            public void setInfo_arr(List<String> info_arr) {
                this.info_arr = info_arr;
            }

            public UserBean getUser() {
                return user;
            }

            public void setUser(UserBean user) {
                this.user = user;
            }

            /**
             * tel is a String, so leading zeros and symbols survive. UserInfoResult has its own
             * UserBean with these fields minus id, but the two types are unrelated and cannot
             * stand in for each other.
             */
            public static class UserBean {

                private String id;
                private String name;
                private String brief;
                private String avatar;
                private String tel;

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
