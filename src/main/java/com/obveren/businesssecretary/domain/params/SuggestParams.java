/*
 * A request bean of four strings: _t, type, content and provide_id, each null until set. Its shape
 * matches GgfkParams, with provide_id in the place of id.
 */
package com.obveren.businesssecretary.domain.params;

public class SuggestParams {

    private String _t;
    private String type;
    private String content;
    private String provide_id;

    public String get_t() {
        return _t;
    }

    public void set_t(String _t) {
        this._t = _t;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getProvide_id() {
        return provide_id;
    }

    public void setProvide_id(String provide_id) {
        this.provide_id = provide_id;
    }
}
