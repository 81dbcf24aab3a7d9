/*
 * Holds a two-part payload on top of BaseResult: a list of advertisement entries and a two-level
 * category tree, where each SortBean carries its own list of NextBean children. Every level is
 * reached by chaining getters from getData(), and because no field is initialised or checked, any
 * level can be null. The select flags are plain booleans that default to false, and nothing here
 * keeps a parent's flag consistent with its children's.
 */
package com.obveren.businesssecretary.domain.result;

import java.util.List;

public class HomePageResult extends BaseResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so it is created without an enclosing HomePageResult; the same holds for
     * every bean below.
     */
    public static class DataBean {

        private List<AdvertisementBean> advertisement;
        private List<SortBean> sort;

        public List<AdvertisementBean> getAdvertisement() {
            return advertisement;
        }

        public void setAdvertisement(List<AdvertisementBean> advertisement) {
            this.advertisement = advertisement;
        }

        public List<SortBean> getSort() {
            return sort;
        }

        public void setSort(List<SortBean> sort) {
            this.sort = sort;
        }

        public static class AdvertisementBean {

            private String name;
            private String type;
            /**
             * images is a single String, unlike the List<String> images of
             * ProvidelistResult.ListBean.
             */
            private String images;
            private String link;
            private String content;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getImages() {
                return images;
            }

            public void setImages(String images) {
                this.images = images;
            }

            public String getLink() {
                return link;
            }

            public void setLink(String link) {
                this.link = link;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }
        }

        /**
         * SortBean and NextBean share id, name and select, but only SortBean nests further;
         * IndexSortResult.DataBean.SortBean reuses NextBean's shape by extending it.
         */
        public static class SortBean {

            private String id;
            private String name;
            /**
             * Primitive boolean, so an instance starts unselected (false) until setSelect(true) is
             * called.
             */
            private boolean select;
            private List<NextBean> next;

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

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }

            /**
             * Returns the stored list itself; editing it changes this SortBean's children.
             */
            public List<NextBean> getNext() {
                return next;
            }

            public void setNext(List<NextBean> next) {
                this.next = next;
            }

            /**
             * Leaf of the tree: it has no child list, so the hierarchy is exactly two levels deep.
             */
            public static class NextBean {

                private String id;
                private String name;
                private boolean select;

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

                public boolean isSelect() {
                    return select;
                }

                public void setSelect(boolean select) {
                    this.select = select;
                }
            }
        }
    }
}
