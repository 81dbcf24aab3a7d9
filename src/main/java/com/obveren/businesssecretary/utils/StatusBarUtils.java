/*
 * Each method looks up vendor fields by reflection and sets or clears one flag bit on the
 * activity's window.
 */
package com.obveren.businesssecretary.utils;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;

/**
 * Dark status-bar icons on Meizu (Flyme) and Xiaomi (MIUI) ROMs. Other ROMs lack the fields and
 * methods looked up here, and the calls then do nothing.
 */
public class StatusBarUtils {

    public static void setMeizuStatusBarDarkIcon(Activity activity, boolean dark) {
        try {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            // The flag bit is a static field, so it is read with a null receiver; meizuFlags is an
            // instance field of this window's params, and the bit is ORed in for dark and masked
            // out otherwise, leaving the other bits as they were.
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            meizuFlags.setInt(lp, dark ? value | bit : value & ~bit);
            // setAttributes pushes the changed params back to the window so the change takes
            // effect.
            activity.getWindow().setAttributes(lp);
        } catch (Exception ignored) {
        }
    }

    public static void setMiuiStatusBarDarkMode(Activity activity, boolean dark) {
        try {
            Window window = activity.getWindow();
            Class<?> params = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            int flag = params.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(params);
            // setExtraFlags takes a value and a mask: with flag as the mask, passing flag sets the
            // bit and 0 clears it, and other extra flags are left alone.
            window.getClass().getMethod("setExtraFlags", int.class, int.class).invoke(window, dark ? flag : 0, flag);
        } catch (Exception ignored) {
        }
    }
}
