/*
 * The parent of every reply class shown; subclasses add a data field. flag stays a string, so a
 * success check compares text, not numbers.
 */
package com.obveren.businesssecretary.domain.result;

/**
 * What every reply carries: flag "0" on success, else msg for the user.
 */
public class BaseResult {

    private String flag;
    private String msg;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
