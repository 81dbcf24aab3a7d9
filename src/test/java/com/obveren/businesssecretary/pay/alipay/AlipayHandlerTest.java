/*
 * Drives AlipayHandler once for each canned PayTask answer and records both the toast shown and
 * which listener method ran, so each resultStatus branch is checked on both outputs.
 */
package com.obveren.businesssecretary.pay.alipay;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.obveren.businesssecretary.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** AlipayHandler, driven as its callers drive it: handleMessage(START_PAY_FLAG, order) and PayTask's answer. */
@RunWith(RobolectricTestRunner.class)
public class AlipayHandlerTest {

    /**
     * Listener calls of the current pay() run, appended as "complete;" or "error;" and cleared
     * before each run.
     */
    private final StringBuilder calls = new StringBuilder();

    private String pay(String answer) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AlipayHandler handler = AlipayHandler.getAlipayHandler(activity);
        handler.setOnPayCompleteListener(new OnPayCompleteListener() {
            @Override
            public void payComplete() {
                calls.append("complete;");
            }

            @Override
            public void payError() {
                calls.append("error;");
            }
        });
        calls.setLength(0);
        PayTask.setNextResultForTest(answer);
        Message message = new Message();
        message.what = AlipayFlag.START_PAY_FLAG;
        message.obj = "app_id=1&biz_content={}";
        // Toast count before the call, so the wait below ends only on this run's toast and not on
        // an earlier run's.
        int toasts = ShadowToast.shownToastCount();
        handler.handleMessage(message);
        // Blocks until a toast beyond that count appears, which marks this run's answer as
        // handled.
        TestBackend.waitFor(() -> ShadowToast.shownToastCount() > toasts);
        return ShadowToast.getTextOfLatestToast() + ":" + calls;
    }

    @Test
    public void eachStatusReachesTheListenerAsItsBranchSays() {
        assertEquals("支付成功:complete;", pay("resultStatus={9000};result={\"ok\":1};memo={}"));
        // Status 8000 shows a toast but calls neither listener method, so nothing follows the
        // colon.
        assertEquals("支付结果确认中:", pay("resultStatus={8000};result={};memo={处理中}"));
        assertEquals("支付失败:error;", pay("resultStatus={6001};result={};memo={用户取消}"));
    }
}
