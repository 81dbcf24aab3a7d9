/*
 * Holds one int code, fixed in the constructor and read with getCode; there is no setter.
 */
package com.obveren.businesssecretary.domain.event;

/**
 * WeChat pay result code (0 paid, -2 cancelled, other values an error).
 */
public class RefreshWXPaySuccess {

    private int code;

    public RefreshWXPaySuccess(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
