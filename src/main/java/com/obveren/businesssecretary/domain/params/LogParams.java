/*
 * A request bean that pairs _t with a content string; both start null and change only through
 * their setters.
 */
package com.obveren.businesssecretary.domain.params;

public class LogParams {

    private String _t;
    private String content;

    public String get_t() {
        return _t;
    }

    public void set_t(String _t) {
        this._t = _t;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
