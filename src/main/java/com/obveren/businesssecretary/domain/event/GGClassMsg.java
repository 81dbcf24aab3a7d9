/*
 * A mutable holder for an id, a content string, a citycode string and a list of field descriptors
 * from a jurisdiction-release reply. Every field starts null and changes only through its setter.
 */
package com.obveren.businesssecretary.domain.event;

import com.obveren.businesssecretary.domain.result.JurisdictionReleaseResult;

import java.util.List;

public class GGClassMsg {

    private String id;
    private String content;
    private String citycode;
    /**
     * The element type is the nested FieldsBean of JurisdictionReleaseResult, so a change to that
     * reply class changes what this holder carries.
     */
    private List<JurisdictionReleaseResult.DataBean.FieldsBean> lists;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCitycode() {
        return citycode;
    }

    public void setCitycode(String citycode) {
        this.citycode = citycode;
    }

    public List<JurisdictionReleaseResult.DataBean.FieldsBean> getLists() {
        return lists;
    }

    public void setLists(List<JurisdictionReleaseResult.DataBean.FieldsBean> lists) {
        this.lists = lists;
    }
}
