/*
 * Maps a tree of places from the reply into three levels of named entries. data.area is a list of
 * holders, and each holder has a province list of top-level entries with name, adcode and city.
 * Each city item is again a holder whose province list holds second-level entries, which add
 * citycode, id, parent_code and an area list. Each area item is a holder whose province list holds
 * third-level entries with name, adcode, citycode and id. Walking the tree takes nested loops
 * through each holder's getProvince(), and any list may be null.
 */
package com.obveren.businesssecretary.domain.result;

import java.util.List;

public class CityListResults extends BaseResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Even the top level is wrapped, so the first entries are reached through
         * getArea().get(i).getProvince().
         */
        private List<AreaBean> area;

        public List<AreaBean> getArea() {
            return area;
        }

        public void setArea(List<AreaBean> area) {
            this.area = area;
        }

        /**
         * Holds only the top-level list. AreaBean and the lowercase areaBean are different types,
         * so the case of the name decides which level is meant.
         */
        public static class AreaBean {

            private List<ProvinceBean> province;

            public List<ProvinceBean> getProvince() {
                return province;
            }

            public void setProvince(List<ProvinceBean> province) {
                this.province = province;
            }

            public static class ProvinceBean {

                private String name;
                /**
                 * Top-level entries carry adcode but no citycode or id; those appear only on the
                 * deeper levels.
                 */
                private String adcode;
                /**
                 * Each element is a holder, not an entry; its getProvince() returns the
                 * second-level entries.
                 */
                private List<CityBean> city;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getAdcode() {
                    return adcode;
                }

                public void setAdcode(String adcode) {
                    this.adcode = adcode;
                }

                public List<CityBean> getCity() {
                    return city;
                }

                public void setCity(List<CityBean> city) {
                    this.city = city;
                }

                /**
                 * Despite its name, this class holds no place data of its own, only the list of
                 * second-level entries.
                 */
                public static class CityBean {

                    private List<ProvinceBeans> province;

                    public List<ProvinceBeans> getProvince() {
                        return province;
                    }

                    public void setProvince(List<ProvinceBeans> province) {
                        this.province = province;
                    }

                    /**
                     * The plural name marks the second level; the singular ProvinceBean is the top
                     * level and the lowercase provinceBean is the third.
                     */
                    public static class ProvinceBeans {

                        private String name;
                        private String adcode;
                        /**
                         * Second- and third-level entries both carry citycode; GGClassMsg also
                         * holds a citycode string.
                         */
                        private String citycode;
                        private String id;
                        /**
                         * Only the second level carries parent_code, and nothing here links it to
                         * another entry's code.
                         */
                        private String parent_code;
                        /**
                         * The type is the areaBean declared in ProvinceBean, not in CityBean. It
                         * resolves through the enclosing class's scope, so moving areaBean
                         * elsewhere would break this reference.
                         */
                        private List<areaBean> area;

                        public String getName() {
                            return name;
                        }

                        public void setName(String name) {
                            this.name = name;
                        }

                        public String getAdcode() {
                            return adcode;
                        }

                        public void setAdcode(String adcode) {
                            this.adcode = adcode;
                        }

                        public String getCitycode() {
                            return citycode;
                        }

                        public void setCitycode(String citycode) {
                            this.citycode = citycode;
                        }

                        public String getId() {
                            return id;
                        }

                        public void setId(String id) {
                            this.id = id;
                        }

                        public String getParent_code() {
                            return parent_code;
                        }

                        public void setParent_code(String parent_code) {
                            this.parent_code = parent_code;
                        }

                        public List<areaBean> getArea() {
                            return area;
                        }

                        public void setArea(List<areaBean> area) {
                            this.area = area;
                        }
                    }
                }

                /**
                 * Wraps the third level in the same one-field holder shape as AreaBean and
                 * CityBean, with its list again named province.
                 */
                public static class areaBean {

                    private List<provinceBean> province;

                    public List<provinceBean> getProvince() {
                        return province;
                    }

                    public void setProvince(List<provinceBean> province) {
                        this.province = province;
                    }

                    /**
                     * Third-level entries have no parent_code and no further list, so the tree
                     * ends here.
                     */
                    public static class provinceBean {

                        private String name;
                        private String adcode;
                        private String citycode;
                        private String id;

                        public String getName() {
                            return name;
                        }

                        public void setName(String name) {
                            this.name = name;
                        }

                        public String getAdcode() {
                            return adcode;
                        }

                        public void setAdcode(String adcode) {
                            this.adcode = adcode;
                        }

                        public String getCitycode() {
                            return citycode;
                        }

                        public void setCitycode(String citycode) {
                            this.citycode = citycode;
                        }

                        public String getId() {
                            return id;
                        }

                        public void setId(String id) {
                            this.id = id;
                        }
                    }
                }
            }
        }
    }
}
