/*
 * Adds underline and anti-aliasing to a TextView's paint flags and keeps the flags already set.
 */
package com.obveren.myutils.tool;

import android.graphics.Paint;
import android.widget.TextView;

public class TextViewUtils {

    public static void setUnderline(TextView textView) {
        textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }
}
