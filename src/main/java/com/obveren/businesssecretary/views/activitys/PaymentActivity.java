/*
 * Offers a choice between WeChat Pay and Alipay: initViews binds the views, registers on EventBus
 * for WeChat payment results, creates the WeChat API object and an AlipayHandler, and attaches the
 * Alipay completion listener. A click on either option goes through onClick to processPayParams,
 * which picks alipay or weixinPay by a numeric pay type; WeChat is offered only after a check that
 * the app is installed and supports its API.
 */
package com.obveren.businesssecretary.views.activitys;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.obveren.businesssecretary.R;
import com.obveren.businesssecretary.domain.event.RefreshWXPaySuccess;
import com.obveren.businesssecretary.domain.params.PayWXParams;
import com.obveren.businesssecretary.domain.params.PayZFBParams;
import com.obveren.businesssecretary.pay.alipay.AlipayHandler;
import com.obveren.businesssecretary.pay.alipay.OnPayCompleteListener;
import com.obveren.myutils.base.custom.CustomBaseActivity;
import com.obveren.myutils.manager.DialogManager;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

/**
 * 支付中心页面
 */
public class PaymentActivity extends CustomBaseActivity {
    /**
     * 微信支付
     **/
    private IWXAPI api;
    /**
     * Obtained in initViews through AlipayHandler.getAlipayHandler; initEvent uses it, so
     * initEvent must run after that assignment.
     */
    private AlipayHandler handler;


    @BindView(R.id.tv_CZHM)
    TextView tvCZHM;
    @BindView(R.id.tv_CZRQ)
    TextView tvCZRQ;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_payment;
    }

    @Override
    public void initVariables() {

    }

    @Override
    public void initViews() {
        ButterKnife.bind(this);
        // Registration lets onEvent receive RefreshWXPaySuccess messages; onDestroy unregisters.
        EventBus.getDefault().register(this);
        setToolbarTitle("支付中心");
        LinearLayout toolback = (LinearLayout) findViewById(R.id.back);
        toolback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        handler = AlipayHandler.getAlipayHandler(this);

        initEvent();
    }


    /**
     * 判断微信是否安装并且支持微信支付
     *
     * @return 是否可以支付
     */
    private boolean isWXAppInstalledAndSupported() {
        // A separate API instance is created just for this check and registered before the two
        // queries; both must pass for true.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
        msgApi.registerApp("YOUR_WX_APP_ID");
        boolean sIsWXAppInstalledAndSupported = msgApi.isWXAppInstalled()
                && msgApi.isWXAppSupportAPI();
        return sIsWXAppInstalledAndSupported;
    }

    private void initEvent() {
        handler.setOnPayCompleteListener(new OnPayCompleteListener() {
            @Override
            public void payComplete() {
            }

            @Override
            public void payError() {
            }
        });
    }

    @Subscribe
    public void onEvent(RefreshWXPaySuccess success) {
        if (success.getCode() != 0) {
            int errorCode = success.getCode();
        }
    }

    /**
     * Both options share this handler; the view id picks the branch, and the WeChat branch stops
     * with a toast when isWXAppInstalledAndSupported returns false.
     */
    @OnClick({R.id.ll_wexinpay, R.id.ll_zhifubaopay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_wexinpay:
                if (!isWXAppInstalledAndSupported()) {
                    showToast("此设备没有安装微信！");
                    return;
                }
                processPayParams("", 2);
                break;
            case R.id.ll_zhifubaopay:
                processPayParams("", 1);
                break;
        }
    }

    private void processPayParams(String payInfo, int payType) {
        // Pay type 1 means Alipay and 2 means WeChat, matching the "1" and "2" set as pay on
        // PayZFBParams and PayWXParams; any other value does nothing.
        if (payType == 1) {
            //支付宝支付
            alipay(payInfo);
        } else if (payType == 2) {
            weixinPay(payInfo);
        }
    }

    private void weixinPay(String orderInfo) {
        PayWXParams wxEntity = new PayWXParams();
        wxEntity.setPay("2");
        wxEntity.setPrice("");
        wxEntity.setMoney("");
        wxEntity.set_t("");
        wxEntity.setType("");
    }


    private void alipay(String orderInfo) {
        // Shows the loading dialog before the Alipay parameters are filled in.
        DialogManager.showLoading(this);

        PayZFBParams zfbEntity = new PayZFBParams();
        zfbEntity.setPay("1");
        zfbEntity.setPrice("");
        zfbEntity.setMoney("");
        zfbEntity.set_t("");
        zfbEntity.setType("");
    }


    /**
     * Unregistering pairs with the registration in initViews so EventBus stops delivering to a
     * destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void canclePayZFB(String msg) {
    }
}
