// Part of the WeChat SDK stand-in (WeChat can't be had here): the response type of a payment.
package com.tencent.mm.sdk.constants;

public class ConstantsAPI {
    public static final int COMMAND_PAY_BY_WX = 5;
}
