/*
 * Tells from Build.MANUFACTURER, compared without regard to case, whether the device maker is one
 * of two names.
 */
package com.obveren.myutils.tool.badge;

import android.os.Build;

public class AndtoidRomUtil {

    /** Huawei and Honor devices run EMUI. */
    public static boolean isEMUI() {
        return "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER) || "HONOR".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
