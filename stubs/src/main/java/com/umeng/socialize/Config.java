// Part of the Umeng social stand-in (Umeng and WeChat sign-in can't be had here): a setting the code sets.
package com.umeng.socialize;

public class Config {
    public static boolean isNeedAuth;
}
