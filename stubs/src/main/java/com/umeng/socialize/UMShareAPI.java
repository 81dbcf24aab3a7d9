// Stand-in for Umeng social (com.umeng.socialize): Umeng and WeChat sign-in can't be had here, so no
// WeChat user is signed in and getPlatformInfo ends in onError, unless a test set the user's profile
// (e.g. screen_name, openid, iconurl), which then arrives in onComplete. Answers on the main looper.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    private static final int ACTION_GET_PROFILE = 2;
    private static final UMShareAPI INSTANCE = new UMShareAPI();
    private static Map<String, String> weixinUser;

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        listener.onStart(platform);
        final Map<String, String> user = weixinUser == null ? null : new HashMap<>(weixinUser);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (user == null) {
                    listener.onError(platform, ACTION_GET_PROFILE, new IllegalStateException("没有安装微信或微信未登录"));
                } else {
                    listener.onComplete(platform, ACTION_GET_PROFILE, user);
                }
            }
        });
    }

    /** For tests only: the signed-in WeChat user's profile, or null for none. */
    public static void setWeixinUserForTest(Map<String, String> profile) {
        weixinUser = profile;
    }
}
