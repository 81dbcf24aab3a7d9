/*
 * Checks a phone-number string against one pattern.
 */
package com.obveren.myutils.tool;

public class ValidateUtils {

    /** A mainland China mobile number: 11 digits, starting with 13 to 19. */
    public static boolean isMobileNO(String mobile) {
        // matches() must cover the whole string: "13812345678" passes, while "12812345678" and
        // "+8613812345678" fail.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }
}
