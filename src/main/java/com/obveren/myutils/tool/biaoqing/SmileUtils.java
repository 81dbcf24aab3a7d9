/*
 * Turns expression keys in a text into inline images. One regular expression finds each key with a
 * number from 1 to 100. That number, prefixed with "ee_", names a drawable that is looked up by
 * name in the app's package. An image span 20 dp square then covers the key's characters.
 * containsKey tests a whole string against the same pattern, so both methods accept exactly the
 * keys the constants declare.
 */
package com.obveren.myutils.tool.biaoqing;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import androidx.core.content.ContextCompat;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The expression keys: field ee_N (read by ExpressionUtils through reflection) holds the text
 * "[ee_N]", which getSmiledText shows as the drawable ee_N.
 */
public class SmileUtils {
    public static final String
            ee_1 = "[ee_1]", ee_2 = "[ee_2]", ee_3 = "[ee_3]", ee_4 = "[ee_4]", ee_5 = "[ee_5]",
            ee_6 = "[ee_6]", ee_7 = "[ee_7]", ee_8 = "[ee_8]", ee_9 = "[ee_9]", ee_10 = "[ee_10]",
            ee_11 = "[ee_11]", ee_12 = "[ee_12]", ee_13 = "[ee_13]", ee_14 = "[ee_14]", ee_15 = "[ee_15]",
            ee_16 = "[ee_16]", ee_17 = "[ee_17]", ee_18 = "[ee_18]", ee_19 = "[ee_19]", ee_20 = "[ee_20]",
            ee_21 = "[ee_21]", ee_22 = "[ee_22]", ee_23 = "[ee_23]", ee_24 = "[ee_24]", ee_25 = "[ee_25]",
            ee_26 = "[ee_26]", ee_27 = "[ee_27]", ee_28 = "[ee_28]", ee_29 = "[ee_29]", ee_30 = "[ee_30]",
            ee_31 = "[ee_31]", ee_32 = "[ee_32]", ee_33 = "[ee_33]", ee_34 = "[ee_34]", ee_35 = "[ee_35]",
            ee_36 = "[ee_36]", ee_37 = "[ee_37]", ee_38 = "[ee_38]", ee_39 = "[ee_39]", ee_40 = "[ee_40]",
            ee_41 = "[ee_41]", ee_42 = "[ee_42]", ee_43 = "[ee_43]", ee_44 = "[ee_44]", ee_45 = "[ee_45]",
            ee_46 = "[ee_46]", ee_47 = "[ee_47]", ee_48 = "[ee_48]", ee_49 = "[ee_49]", ee_50 = "[ee_50]",
            ee_51 = "[ee_51]", ee_52 = "[ee_52]", ee_53 = "[ee_53]", ee_54 = "[ee_54]", ee_55 = "[ee_55]",
            ee_56 = "[ee_56]", ee_57 = "[ee_57]", ee_58 = "[ee_58]", ee_59 = "[ee_59]", ee_60 = "[ee_60]",
            ee_61 = "[ee_61]", ee_62 = "[ee_62]", ee_63 = "[ee_63]", ee_64 = "[ee_64]", ee_65 = "[ee_65]",
            ee_66 = "[ee_66]", ee_67 = "[ee_67]", ee_68 = "[ee_68]", ee_69 = "[ee_69]", ee_70 = "[ee_70]",
            ee_71 = "[ee_71]", ee_72 = "[ee_72]", ee_73 = "[ee_73]", ee_74 = "[ee_74]", ee_75 = "[ee_75]",
            ee_76 = "[ee_76]", ee_77 = "[ee_77]", ee_78 = "[ee_78]", ee_79 = "[ee_79]", ee_80 = "[ee_80]",
            ee_81 = "[ee_81]", ee_82 = "[ee_82]", ee_83 = "[ee_83]", ee_84 = "[ee_84]", ee_85 = "[ee_85]",
            ee_86 = "[ee_86]", ee_87 = "[ee_87]", ee_88 = "[ee_88]", ee_89 = "[ee_89]", ee_90 = "[ee_90]",
            ee_91 = "[ee_91]", ee_92 = "[ee_92]", ee_93 = "[ee_93]", ee_94 = "[ee_94]", ee_95 = "[ee_95]",
            ee_96 = "[ee_96]", ee_97 = "[ee_97]", ee_98 = "[ee_98]", ee_99 = "[ee_99]", ee_100 = "[ee_100]";

    /**
     * The number is 1–9, 10–99 or 100, with no leading zero. "[ee_7]" matches with group "7",
     * while "[ee_07]", "[ee_0]" and "[ee_101]" do not.
     */
    private static final Pattern KEY = Pattern.compile("\\[ee_([1-9][0-9]?|100)\\]");

    public static boolean containsKey(String key) {
        return KEY.matcher(key).matches();
    }

    public static CharSequence getSmiledText(Context context, String text) {
        // Spans only overlay the characters, so the returned text keeps the input's length and
        // positions.
        Spannable spannable = new SpannableString(text);
        // This is 20 dp in pixels, truncated; at density 2.0 each image is 40 x 40 px.
        int size = (int) (20 * context.getResources().getDisplayMetrics().density);
        Matcher m = KEY.matcher(text);
        while (m.find()) {
            // The drawable is looked up by name, e.g. group "12" gives drawable ee_12. A name with
            // no such drawable gives 0.
            int id = context.getResources().getIdentifier("ee_" + m.group(1), "drawable", context.getPackageName());
            // A key with no drawable is left as plain text instead of failing.
            Drawable drawable = id == 0 ? null : ContextCompat.getDrawable(context, id);
            if (drawable != null) {
                drawable.setBounds(0, 0, size, size);
                // ALIGN_BOTTOM lines the image up with the bottom of the line. EXCLUSIVE_EXCLUSIVE
                // keeps text inserted at either edge out of the span.
                spannable.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), m.start(), m.end(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }
}
