// Stand-in for the Alipay SDK's PayTask: Alipay's payment service can't be had, so no payment is made
// and pay() answers as if the user cancelled (6001), unless a test set the next answer itself.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static String nextResult;

    /**
     * The activity is ignored here, unlike the SDK, which uses it to show payment screens.
     */
    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean showLoading) {
        synchronized (PayTask.class) {
            String result = nextResult;
            nextResult = null;
            return result != null ? result : "resultStatus={6001};result={};memo={用户取消}";
        }
    }

    /** For tests only: the answer of the next pay() call, e.g. "resultStatus={9000};result={...};memo={}". */
    public static synchronized void setNextResultForTest(String result) {
        nextResult = result;
    }
}
