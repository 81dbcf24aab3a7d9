// Part of the WeChat SDK stand-in (WeChat can't be had here): WeChat's answer (errCode 0 ok, -1 error,
// -2 cancelled).
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    public int errCode;

    public abstract int getType();
}
