/*
 * A request bean of four strings: _t, id, type and content, each null until set. Its shape matches
 * SuggestParams, with id where SuggestParams has provide_id.
 */
package com.obveren.businesssecretary.domain.params;

public class GgfkParams {

    private String _t;
    private String id;
    private String type;
    private String content;

    public String get_t() {
        return _t;
    }

    public void set_t(String _t) {
        this._t = _t;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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
}
