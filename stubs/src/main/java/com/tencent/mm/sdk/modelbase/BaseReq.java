// Part of the WeChat SDK stand-in (WeChat can't be had here): a request to WeChat.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
