/*
 * Thin wrappers that pass a context and a topic straight to YunBaManager.
 */
package com.obveren.businesssecretary.utils;

import android.content.Context;

import io.yunba.android.manager.YunBaManager;

/**
 * The user's push topic ("user_" + userid): subscribed at login, dropped at logout.
 */
public class YunBaUtils {

    public static void subscribe(Context context, String topic) {
        YunBaManager.subscribe(context, topic);
    }

    /**
     * Despite its name, it drops only the one topic passed in.
     */
    public static void unSubscribeAllTopic(Context context, String topic) {
        YunBaManager.unsubscribe(context, topic);
    }
}
