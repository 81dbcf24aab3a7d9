// Stand-in for the old WeChat SDK (com.tencent.mm.sdk): WeChat can't be had here, so it counts as not
// installed and a request sent to it never comes back, unless a test says otherwise: a test may mark
// it installed, read the last request sent, and have "WeChat" answer it through the app's
// <package>.wxapi.WXPayEntryActivity, as WeChat does.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIFactory {
    private static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";
    private static boolean installed;
    private static BaseReq lastRequest;

    /**
     * The context and appId are ignored, unlike the SDK, which binds the API to them; every object
     * made here shares the static installed flag and last request.
     */
    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                // Always true, with nothing registered, whereas the SDK registers the app id with
                // WeChat.
                return true;
            }

            @Override
            public boolean isWXAppInstalled() {
                return installed;
            }

            @Override
            public boolean isWXAppSupportAPI() {
                return installed;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                lastRequest = req;
                return installed;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
                    return false;
                }
                // Always a PayResp with only errCode read, whereas the SDK builds the response
                // type that the intent names.
                PayResp resp = new PayResp();
                resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, -1);
                handler.onResp(resp);
                return true;
            }
        };
    }

    /** For tests only: whether WeChat counts as installed. */
    public static void setInstalledForTest(boolean isInstalled) {
        installed = isInstalled;
    }

    /** For tests only: the last request given to sendReq, or null. */
    public static BaseReq getLastRequestForTest() {
        return lastRequest;
    }

    /** For tests only: WeChat answers the payment with errCode (0 paid, -2 cancelled) by starting the entry activity. */
    public static void deliverPayResultForTest(Context context, int errCode) {
        Intent intent = new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity")
                .putExtra(EXTRA_ERR_CODE, errCode).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
