/*
 * Splits the payment answer at semicolons and keeps only the values of resultStatus and result;
 * memo and every other part are dropped.
 */
package com.obveren.businesssecretary.pay.alipay;

import android.text.TextUtils;

/**
 * Reads the string PayTask.pay returns: resultStatus={9000};result={...};memo={...}
 */
public class PayResult {

    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        // Null or empty input leaves both fields null.
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        // resultStatus must be tested first: it also starts with result, so with the checks
        // reversed its value would be stored in result.
        for (String part : rawResult.split(";")) {
            if (part.startsWith("resultStatus")) {
                resultStatus = getValue(part, "resultStatus");
            } else if (part.startsWith("result")) {
                result = getValue(part, "result");
            }
        }
    }

    private String getValue(String part, String key) {
        String prefix = key + "={";
        // Takes the text between the key's ={ and the last brace: for resultStatus={9000} the
        // prefix is 14 characters and the last } is at index 18, giving 9000.
        return part.substring(prefix.length(), part.lastIndexOf("}"));
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
