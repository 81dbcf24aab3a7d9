/*
 * Receives the Intent that carries WeChat's payment result. The SDK's handleIntent parses it and
 * calls onResp, which posts the result code on EventBus and closes the screen.
 */
package com.obveren.businesssecretary.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.obveren.businesssecretary.domain.event.RefreshWXPaySuccess;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

/**
 * WeChat starts this screen with the payment's answer; it is passed on as RefreshWXPaySuccess
 * (0 paid, -2 cancelled) to the paying screen, and this one closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // If the SDK cannot handle the Intent, the screen closes at once.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only payment responses are posted; any other response type just closes the screen.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // errCode is passed on unchanged, and subscribers decide what each code means.
            EventBus.getDefault().post(new RefreshWXPaySuccess(resp.errCode));
        }
        finish();
    }
}
