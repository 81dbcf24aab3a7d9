/*
 * Writes messages to logcat at info level under one fixed tag.
 */
package com.obveren.myutils.tool;

import android.util.Log;

public class LoggerUtils {

    public static void out(String msg) {
        Log.i("LoggerUtils", msg);
    }
}
