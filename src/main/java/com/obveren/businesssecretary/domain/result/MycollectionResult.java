/*
 * Holds a list of collected entries on top of BaseResult. Each entry has its own id, a proid
 * string and a pro object that carries SupplyItemBean's members plus a sortid added here.
 */
package com.obveren.businesssecretary.domain.result;

import java.util.List;

public class MycollectionResult extends BaseResult {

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

            private String id;
            /**
             * proid and pro are set separately; nothing here checks that proid identifies the same
             * item as pro.
             */
            private String proid;
            /**
             * Null until setPro is called, so getPro().getSortid() needs a null check.
             */
            private ProBean pro;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getProid() {
                return proid;
            }

            public void setProid(String proid) {
                this.proid = proid;
            }

            public ProBean getPro() {
                return pro;
            }

            public void setPro(ProBean pro) {
                this.pro = pro;
            }

            /**
             * Inherits SupplyItemBean's members and adds only sortid.
             */
            public static class ProBean extends SupplyItemBean {

                private String sortid;

                public String getSortid() {
                    return sortid;
                }

                public void setSortid(String sortid) {
                    this.sortid = sortid;
                }
            }
        }
    }
}
