/*
 * Describes a form on top of BaseResult: a role and p_type string plus a list of field
 * descriptors, each with name, form, content, its own p_type and an optional list of selectable
 * options. Callers walk getData().getFields() and then each field's getOption(), and every level
 * is null until set. Only the field and option beans implement Serializable, so they can be
 * serialized on their own, while DataBean is not.
 */
package com.obveren.businesssecretary.domain.result;

import java.io.Serializable;
import java.util.List;

public class JurisdictionReleaseResult extends BaseResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String role;
        /**
         * p_type appears both here and on each FieldsBean; the two are stored independently and
         * nothing compares them.
         */
        private String p_type;
        private List<FieldsBean> fields;

        public String getRole() {
            return role;
        }

        public void setRole(String role) {
            this.role = role;
        }

        public String getP_type() {
            return p_type;
        }

        public void setP_type(String p_type) {
            this.p_type = p_type;
        }

        public List<FieldsBean> getFields() {
            return fields;
        }

        public void setFields(List<FieldsBean> fields) {
            this.fields = fields;
        }

        /**
         * No serialVersionUID is declared, so Java derives one from the class shape; adding or
         * renaming a field changes it and stops instances serialized before the change from being
         * read back.
         */
        public static class FieldsBean implements Serializable {

            private String name;
            private String form;
            private String content;
            private String p_type;
            private List<OptionBean> option;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getForm() {
                return form;
            }

            public void setForm(String form) {
                this.form = form;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getP_type() {
                return p_type;
            }

            public void setP_type(String p_type) {
                this.p_type = p_type;
            }

            public List<OptionBean> getOption() {
                return option;
            }

            public void setOption(List<OptionBean> option) {
                this.option = option;
            }

            /**
             * Must stay Serializable for a FieldsBean that holds options to serialize; select is a
             * primitive defaulting to false.
             */
            public static class OptionBean implements Serializable {

                private String name;
                private boolean select;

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
