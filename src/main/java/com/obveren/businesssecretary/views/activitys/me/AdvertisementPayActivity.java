/*
 * Shows the advertisement payment screen: the launching intent supplies the ad id, city, content,
 * field list and an optional type, and the user picks one of two fee boxes (yuefei or nianfei,
 * held in type) and a channel (paytype). Tapping tvPay calls pay, which posts a new-ad request
 * (advertpay) or, when zhifutype is set, a renewal (advertrenew), then hands the server reply to
 * the WeChat SDK or to AlipayHandler. Both channels end in the same branch: a new ad opens
 * AddAdvertisementActivity, and a renewal posts XuFeiMsg and closes. WeChat results arrive as
 * RefreshWXPaySuccess events, so the activity stays registered on EventBus from initViews until
 * onDestroy.
 */
package com.obveren.businesssecretary.views.activitys.me;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.obveren.businesssecretary.R;
import com.obveren.businesssecretary.domain.event.CloseDialogMsg;
import com.obveren.businesssecretary.domain.event.RefreshWXPaySuccess;
import com.obveren.businesssecretary.domain.event.XuFeiMsg;
import com.obveren.businesssecretary.domain.params.AdvertpayParams;
import com.obveren.businesssecretary.domain.result.AdvertpayResult;
import com.obveren.businesssecretary.domain.result.JurisdictionReleaseResult;
import com.obveren.businesssecretary.pay.alipay.AlipayHandler;
import com.obveren.businesssecretary.pay.alipay.OnPayCompleteListener;
import com.obveren.businesssecretary.reposition.HomePageReposition;
import com.obveren.businesssecretary.views.activitys.home.AddAdvertisementActivity;
import com.obveren.myutils.base.custom.CustomBaseActivity;
import com.obveren.myutils.http.RetrofitManger;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 *  广告支付
 */
public class AdvertisementPayActivity extends CustomBaseActivity {


    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.tv_yuefei)
    TextView tvYuefei;
    @BindView(R.id.tv_yuefei_danwei)
    TextView tvYuefeiDanwei;
    @BindView(R.id.tv_yuefei_price)
    TextView tvYuefeiPrice;
    @BindView(R.id.ll_yuefei)
    LinearLayout llYuefei;
    @BindView(R.id.tv_nianfei)
    TextView tvNianfei;
    @BindView(R.id.tv_nianfeidanwei)
    TextView tvNianfeidanwei;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.tv_nianfeiprice)
    TextView tvNianfeiprice;
    @BindView(R.id.ll_nianfei)
    LinearLayout llNianfei;
    @BindView(R.id.ll_weixin)
    LinearLayout ll_weixin;
    @BindView(R.id.iv_choose_weixin)
    ImageView iv_choose_weixin;
    @BindView(R.id.ll_zhifubao)
    LinearLayout ll_zhifubao;
    @BindView(R.id.iv_choose_zhifubao)
    ImageView iv_choose_zhifubao;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.is_address)
    LinearLayout is_address;

    /**
     * Fee box choice, "1" for yuefei and "2" for nianfei; pay maps "1" to money "298" and anything
     * else to "2998". It starts as "2" to match the nianfei box that initViews highlights.
     */
    private String type = "2";

    /**
     * Created and registered in initViews; pay sends the PayReq through it.
     */
    private IWXAPI wxapi;
    private String id;
    private String citycode;
    private String content;
    /**
     * Taken from the launching intent and forwarded as is to AddAdvertisementActivity after a
     * successful new-ad payment.
     */
    private List<JurisdictionReleaseResult.DataBean.FieldsBean> list;
    /**
     * 支付宝
     */
    private AlipayHandler handler;
    /**
     * The default of 1 matches the initial selection; the pay button checks WeChat availability
     * only for 1, and pay sends "1" or "3" as the pay parameter.
     */
    private int paytype=1;//1微信 3支付宝
    /**
     * Non-null means a renewal: pay calls advertrenew with id instead of advertpay, and success
     * finishes this screen instead of opening AddAdvertisementActivity.
     */
    private String zhifutype;
    private String cityname;
    /**
     * Read from the same "type" extra as zhifutype; when null the field list is forwarded,
     * otherwise this value is forwarded as "type".
     */
    private String guanggaotype;

    @Override
    public void initVariables() {
        // Every extra may be absent; a missing cityname hides the address row and leaves area
        // unset in the request.
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        citycode = intent.getStringExtra("citycode");
        cityname = intent.getStringExtra("cityname");
        content = intent.getStringExtra("content");
        // The "list" extra must hold a List of FieldsBean or be absent, which gives null.
        list = (List<JurisdictionReleaseResult.DataBean.FieldsBean>) intent.getSerializableExtra("list");
        zhifutype = intent.getStringExtra("type");
        guanggaotype = intent.getStringExtra("type");
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_advertisement;
    }

    @Override
    public void initViews() {
        // This reaches only subscribers that are already registered, since this activity registers
        // two lines later.
        EventBus.getDefault().post(new CloseDialogMsg());
        // Must run before any @BindView field is touched; it also wires the back button and both
        // fee boxes to the onClick overloads.
        ButterKnife.bind(this);
        EventBus.getDefault(). register(this);
        toolbarTitle.setText("广告支付");
        // The same app id is passed to createWXAPI and registerApp, and this registration precedes
        // the sendReq calls in pay.
        wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        wxapi.registerApp("YOUR_WECHAT_APP_ID");
        tv_content.setText(content);
        // A null cityname hides the address row; pay makes the same test before setting area.
        if(cityname!=null){
            is_address.setVisibility(View.VISIBLE);
            tv_address.setText(cityname);
        }else {
            is_address.setVisibility(View.GONE);
        }
        // This starting highlight mirrors the ll_nianfei case of onClick(View) and agrees with
        // type = "2", so change them together.
        Drawable dc = getResources().getDrawable(R.drawable.bg_rectangle_line_grar);
        Drawable db = getResources().getDrawable(R.drawable.bg_rectangle_line_blue);
        llYuefei.setBackground(dc);
        llNianfei.setBackground(db);
        int colorRed = Color.parseColor("#fe5034");
        // The yuefei texts take #a5a5a5 and the nianfei texts colorRed, then setColor overwrites
        // tvNianfei with #303531.
        setColor(Color.parseColor("#a5a5a5"), colorRed,2);
        tvPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the WeChat channel is checked before the request; Alipay goes straight to
                // pay.
                if(paytype==1){
                    if (!isWXAppInstalledAndSupported()) {
                        showToast("此设备没有安装微信！");
                        return;
                    }

                }
                pay(type);
            }
        });

        ll_weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each channel listener sets both check images, so exactly one channel shows as
                // selected.
                paytype=1;
                iv_choose_weixin.setImageResource(R.mipmap.choice_signin_y3x);
                iv_choose_zhifubao.setImageResource(R.mipmap.choice_signin_n3x);
            }
        });
        ll_zhifubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paytype=3;
                iv_choose_weixin.setImageResource(R.mipmap.choice_signin_n3x);
                iv_choose_zhifubao.setImageResource(R.mipmap.choice_signin_y3x);
            }
        });
        // This listener handles Alipay results; WeChat results come through onPay instead.
        handler = AlipayHandler.getAlipayHandler(this);
        handler.setOnPayCompleteListener(new OnPayCompleteListener() {
            @Override
            public void payComplete() {
                showToast("支付成功");
                // Null zhifutype means a new ad: open AddAdvertisementActivity with id, citycode,
                // content and either the field list or guanggaotype, and leave this screen open.
                // The renewal path posts XuFeiMsg and finishes.
                if(zhifutype==null){
                    Intent intent1 = new Intent(AdvertisementPayActivity.this, AddAdvertisementActivity.class);
                    intent1.putExtra("id",id);
                    if(guanggaotype==null){
                        Bundle b = new Bundle();
                        b.putSerializable("list", (Serializable) list);
                        intent1.putExtras(b);
                    }else {
                        intent1.putExtra("type",guanggaotype);
                    }

                    intent1.putExtra("citycode",citycode);
                    intent1.putExtra("content",content);
                    startActivity(intent1);
                }else {
                    showToast("续费成功");
                    EventBus.getDefault().post(new XuFeiMsg());
                    finish();
                }

            }

            @Override
            public void payError() {
                showToast("支付失败");

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in initViews; without it EventBus would keep a reference to the
        // destroyed activity and keep calling onPay.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives the WeChat payment result. Code 0 runs the same success branch as the Alipay
     * listener, -2 shows a cancel toast, and any other code is ignored without a message.
     */
    @Subscribe
    public void onPay(RefreshWXPaySuccess msg) {
        if (msg.getCode() == 0) {
            if(zhifutype==null){
                Intent intent = new Intent(this, AddAdvertisementActivity.class);
                intent.putExtra("id",id);
                if(guanggaotype==null){
                    Bundle b = new Bundle();
                    b.putSerializable("list", (Serializable) list);
                    intent.putExtras(b);
                }else {
                    intent.putExtra("type",guanggaotype);
                }
                intent.putExtra("citycode",citycode);
                intent.putExtra("content",content);
                startActivity(intent);
            }else {
                showToast("续费成功");
                EventBus.getDefault().post(new XuFeiMsg());
                finish();
            }
        } else if (msg.getCode() == -2) { //用户取消
            showToast("取消支付");
        }
    }

    /**
     * 支付
     */
    private void pay(String type) {
        // Builds the order from the current selection: money from type, channel "1" or "3" from
        // paytype, and area only when cityname was supplied. Example: the nianfei box (type "2")
        // with Alipay gives money "2998" and pay "3".
        AdvertpayParams advertpayParams = new AdvertpayParams();
        advertpayParams.set_t(getToken());
        if(type.equals("1")){
            advertpayParams.setMoney("298");
        }else {
            advertpayParams.setMoney("2998");
        }
        if(paytype==1){
            advertpayParams.setPay("1");
        }else {
            advertpayParams.setPay("3");
        }
        // The test is on cityname but the value sent is citycode, so a citycode with no cityname
        // is not sent.
        if(cityname!=null){
            advertpayParams.setArea(citycode);
        }

        // A service proxy is created for each payment; both branches share the params and differ
        // only in endpoint and in sortid versus id.
        HomePageReposition reposition = RetrofitManger.initRetrofit().create(HomePageReposition.class);
        if(zhifutype==null){
            advertpayParams.setSortid(id);
            reposition.advertpay(advertpayParams).enqueue(new Callback<AdvertpayResult>() {
                @Override
                public void onResponse(Call<AdvertpayResult> call, Response<AdvertpayResult> response) {
                    AdvertpayResult body = response.body();
                    // A null body, as Retrofit returns for a non-2xx status, is routed to
                    // onFailure so it shows the same error toast.
                    if (body == null) { onFailure(call, new IOException("HTTP " + response.code())); return; }
                    // Only flag "0" starts a payment; any other flag shows the server's msg.
                    if(body.getFlag().equals("0")){
                        if (paytype==1){
                            // Every PayReq field, signature included, is copied from the server's
                            // pay bean and nothing is computed on the client; the WeChat result
                            // comes back through onPay.
                            AdvertpayResult.DataBean.PayBean pay = body.getData().getPay();
                            PayReq request = new PayReq();
                            request.appId = pay.getAppid();
                            request.partnerId = pay.getPartnerid();
                            request.prepayId = pay.getPrepayid();
                            request.nonceStr = pay.getNoncestr();
                            request.timeStamp = pay.getTimestamp();
                            request.packageValue = pay.getPackageX();
                            request.sign = pay.getSign();
                            wxapi.sendReq(request);
                        }else {
                            // The Alipay order string is wrapped in a Message with what set to 2
                            // and passed directly to handleMessage on this callback's thread, not
                            // queued.
                            String alipay = body.getData().getAlipay();
                            Message message = new Message();
                            message.what = 2;
                            message.obj = alipay;
                            handler.handleMessage(message);
                        }

                    }else {
                        showToast(body.getMsg());
                    }
                }

                @Override
                public void onFailure(Call<AdvertpayResult> call, Throwable t) {
                    showToast("System error!");
                }
            });
        }else {
//            续费需要传id
            advertpayParams.setId(id);
            // The renewal reply is handled exactly like the new-ad reply above, so a change to one
            // callback usually needs the same change in the other.
            reposition.advertrenew(advertpayParams).enqueue(new Callback<AdvertpayResult>() {
                @Override
                public void onResponse(Call<AdvertpayResult> call, Response<AdvertpayResult> response) {
                    AdvertpayResult body = response.body();
                    if (body == null) { onFailure(call, new IOException("HTTP " + response.code())); return; }
                    if(body.getFlag().equals("0")){
                        if (paytype==1){
                            AdvertpayResult.DataBean.PayBean pay = body.getData().getPay();
                            PayReq request = new PayReq();
                            request.appId = pay.getAppid();
                            request.partnerId = pay.getPartnerid();
                            request.prepayId = pay.getPrepayid();
                            request.nonceStr = pay.getNoncestr();
                            request.timeStamp = pay.getTimestamp();
                            request.packageValue = pay.getPackageX();
                            request.sign = pay.getSign();
                            wxapi.sendReq(request);
                        }else {
                            String alipay = body.getData().getAlipay();
                            Message message = new Message();
                            message.what = 2;
                            message.obj = alipay;
                            handler.handleMessage(message);
                        }
                    }else {
                        showToast(body.getMsg());
                    }
                }

                @Override
                public void onFailure(Call<AdvertpayResult> call, Throwable t) {
                    showToast("System error!");
                }
            });
        }

    }


    /**
     * Bound to the back button by the view binding, and separate from the fee box overload below.
     */
    @OnClick(R.id.back)
    public void onClick() {
        finish();
    }

    /**
     * Uses a separate IWXAPI created with a null app id, registers it, then returns true only if
     * WeChat is both installed and supports the API.
     */
    private boolean isWXAppInstalledAndSupported() {
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
        boolean isInstal = msgApi.isWXAppInstalled();
        boolean isSup = msgApi.isWXAppSupportAPI();
        return isInstal && isSup;
    }

    /**
     * Each box swaps the same two drawables and sets type, and the chosen box gets
     * bg_rectangle_line_blue. Example: tapping ll_yuefei sets type "1", so the next pay sends
     * money "298".
     */
    @OnClick({R.id.ll_nianfei, R.id.ll_yuefei})
    public void onClick(View view) {
        int colorRed = Color.parseColor("#fe5034");
        int colorGray = Color.parseColor("#a5a5a5");
        switch (view.getId()) {
            case R.id.ll_nianfei:
                type = "2";
                Drawable db = getResources().getDrawable(R.drawable.bg_rectangle_line_blue);
                Drawable dc = getResources().getDrawable(R.drawable.bg_rectangle_line_grar);
                llYuefei.setBackground(dc);
                llNianfei.setBackground(db);
                setColor(colorGray, colorRed,2);
                break;
            case R.id.ll_yuefei:
                type = "1";
                Drawable db1 = getResources().getDrawable(R.drawable.bg_rectangle_line_blue);
                Drawable dc1 = getResources().getDrawable(R.drawable.bg_rectangle_line_grar);
                llYuefei.setBackground(db1);
                llNianfei.setBackground(dc1);
                setColor(colorRed, colorGray,1);
                break;
        }
    }

    /**
     * Colors the three yuefei texts with color1 and the three nianfei texts with color2, then
     * overwrites tvYuefei (type 1) or else tvNianfei with #303531. This int parameter hides the
     * String field of the same name.
     */
    private void setColor(int color1, int color2,int type) {
        tvYuefei.setTextColor(color1);
        tvYuefeiDanwei.setTextColor(color1);
        tvYuefeiPrice.setTextColor(color1);
        tvNianfei.setTextColor(color2);
        tvNianfeidanwei.setTextColor(color2);
        tvNianfeiprice.setTextColor(color2);
        if(type==1){
            tvYuefei.setTextColor(Color.parseColor("#303531"));
        }else {
            tvNianfei.setTextColor(Color.parseColor("#303531"));
        }
    }





}
