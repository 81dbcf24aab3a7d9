// Part of the Umeng social stand-in (Umeng and WeChat sign-in can't be had here): the platform.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN
}
