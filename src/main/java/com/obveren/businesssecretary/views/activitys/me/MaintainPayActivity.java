/*
 * Shows the fee details returned by the mycoin request and lets the user pay through WeChat or
 * Alipay. The chosen channel lives in paytype: the two option rows set it, and both pay and the
 * WeChat install check read it. pay asks the server for an order through upgrade and hands the
 * returned data either to the WeChat SDK or to AlipayHandler. WeChat reports its outcome later as
 * a RefreshWXPaySuccess event to onPay, while Alipay reports through the listener set in
 * initViews. Either success opens PaySuccessActivity, passing on the "type" extra when the caller
 * supplied one.
 */
package com.obveren.businesssecretary.views.activitys.me;

import android.content.Intent;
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
import com.obveren.businesssecretary.domain.params.MyCoinParams;
import com.obveren.businesssecretary.domain.params.UpgradeParams;
import com.obveren.businesssecretary.domain.result.AdvertpayResult;
import com.obveren.businesssecretary.domain.result.MyCoinResult;
import com.obveren.businesssecretary.pay.alipay.AlipayHandler;
import com.obveren.businesssecretary.pay.alipay.OnPayCompleteListener;
import com.obveren.businesssecretary.reposition.HomePageReposition;
import com.obveren.myutils.base.custom.CustomBaseActivity;
import com.obveren.myutils.http.RetrofitManger;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MaintainPayActivity extends CustomBaseActivity {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_nianfei)
    TextView tv_nianfei;
    @BindView(R.id.tv_huodongjia)
    TextView tv_huodongjia;
    @BindView(R.id.tv_weihufei)
    TextView tv_weihufei;
    @BindView(R.id.ll_weixin)
    LinearLayout ll_weixin;
    @BindView(R.id.ll_zhifubao)
    LinearLayout ll_zhifubao;
    @BindView(R.id.iv_choose_weixin)
    ImageView iv_choose_weixin;
    @BindView(R.id.iv_choose_zhifubao)
    ImageView iv_choose_zhifubao;
    @BindView(R.id.ll_time)
    LinearLayout ll_time;
    @BindView(R.id.line)
    View line;

    /**
     * Also sent to the server as the "pay" value "1" or "3". Any value other than 1 takes the
     * Alipay branches.
     */
    private int paytype=1;//pay: 3支付宝  1微信（默认）

    private IWXAPI wxapi;//微信支付
    private AlipayHandler handler;//支付宝支付

    /**
     * Both extras may be null. A null type is simply not forwarded to PaySuccessActivity, and a
     * null role leaves the time row as the layout sets it.
     */
    private String type;
    private String role;

    @Override
    public void initVariables() {
        type=getIntent().getStringExtra("type");
        role=getIntent().getStringExtra("role");
    }

    @Override
    public void initViews() {

        // Posted before this activity registers, so only other subscribers receive it.
        EventBus.getDefault().post(new CloseDialogMsg());

        ButterKnife.bind(this);
        // Registration lets onPay receive WeChat results. It is paired with the unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
        toolbarTitle.setText("维护费支付");

        // wxapi is the instance pay uses to send requests, and registerApp must run before any
        // sendReq.
        wxapi= WXAPIFactory.createWXAPI(MaintainPayActivity.this, "YOUR_WECHAT_APP_ID");
        wxapi.registerApp("YOUR_WECHAT_APP_ID");

        // The two rows act as a radio pair: each sets paytype and swaps the two check icons so
        // only the chosen one appears selected.
        ll_weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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


        // This listener covers only the Alipay outcome; WeChat outcomes arrive through onPay
        // instead.
        handler = AlipayHandler.getAlipayHandler(MaintainPayActivity.this);

        handler.setOnPayCompleteListener(new OnPayCompleteListener() {
            @Override
            public void payComplete() {
                // Mirrors the success branch of onPay, so both channels finish on
                // PaySuccessActivity the same way.
                showToast("支付成功");
               if(type!=null){
                   Intent intent=new Intent(MaintainPayActivity.this,PaySuccessActivity.class);
                   intent.putExtra("type",type);
                   startActivity(intent);
               }else{
                   startActivity(new Intent(MaintainPayActivity.this,PaySuccessActivity.class));
               }

            }

            @Override
            public void payError() {
                showToast("支付失败");
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Fees and time are reloaded on every resume, not only on first display, so returning from
        // another screen refreshes them.
        initData();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops onPay from being delivered to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.back,R.id.tv_pay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                this.finish();
                break;
            case R.id.tv_pay:

                // Only WeChat needs a client check; with Alipay chosen, the click goes straight to
                // pay.
                if (paytype==1) {
                    if (!isWXAppInstalledAndSupported()) {

                        showToast("此设备没有安装微信！");
                        return;
                    }
                }
                pay();

                break;

        }
    }

    //检测是否安装微信
    private boolean isWXAppInstalledAndSupported(){
        // A separate instance with a null app id is built just for this check, and the wxapi field
        // is left untouched.
        IWXAPI api= WXAPIFactory.createWXAPI(MaintainPayActivity.this,null);
        api.registerApp("YOUR_WECHAT_APP_ID");
        // Both conditions must hold: an installed client that does not support the payment API
        // still counts as unavailable.
        boolean sIsWXAppInstalledAndSupported=api.isWXAppInstalled() && api.isWXAppSupportAPI();
        return sIsWXAppInstalledAndSupported;
    }

    /**
     * 微信支付完成后回调
     *
     * @param msg
     */
    @Subscribe
    public void onPay(RefreshWXPaySuccess msg) {
        // Any code other than 0 or -2 falls through with no message and no navigation.
        if (msg.getCode() == 0) {//支付成功
           if(type!=null){
               Intent intent=new Intent(MaintainPayActivity.this,PaySuccessActivity.class);
               intent.putExtra("type",type);
               startActivity(intent);
           }else{
               startActivity(new Intent(this,PaySuccessActivity.class));
           }
        } else if (msg.getCode() == -2) {//支付取消
            showToast("取消支付");
        }
    }

    /**
     * 创建订单
     */
    private void pay(){
        // The token authorizes the order, and "pay" tells the server which channel to build the
        // order data for.
        UpgradeParams params=new UpgradeParams();
        params.set_t(getToken());
        if (paytype==1) {
            params.setPay("1");
        }
        else {
            params.setPay("3");
        }
        HomePageReposition service= RetrofitManger.initRetrofit().create(HomePageReposition.class);
        Call<AdvertpayResult> call=service.upgrade(params);
        call.enqueue(new Callback<AdvertpayResult>() {
            @Override
            public void onResponse(Call<AdvertpayResult> call, Response<AdvertpayResult> response) {
                AdvertpayResult result=response.body();
                if (result.getFlag().equals("0")) {//成功
                    AdvertpayResult.DataBean.PayBean payBean=result.getData().getPay();

                    // paytype is read again when the response arrives, so the branch follows
                    // whichever option is selected at that moment.
                    if (paytype==1) {//微信支付
                        // Every PayReq field is copied straight from the server's pay block.
                        // sendReq opens the WeChat client, and the outcome returns later through
                        // onPay.
                        final PayReq req = new PayReq();
                        AdvertpayResult.DataBean.PayBean data = payBean;
                        req.appId = data.getAppid();
                        req.partnerId = data.getPartnerid();
                        req.prepayId = data.getPrepayid();
                        req.nonceStr = data.getNoncestr();
                        req.timeStamp = data.getTimestamp();
                        req.packageValue = data.getPackageX();
                        req.sign = data.getSign();
                        wxapi.sendReq(req);
                    }
                    else {//支付宝支付
                        AdvertpayResult.DataBean data=result.getData();
                        String alipayData=data.getAlipay();
                        // handleMessage is called directly rather than through the handler's
                        // queue, so it runs at once on the callback thread with the order string
                        // as obj.
                        Message message = new Message();
                        message.what = 2;
                        message.obj = alipayData;
                        handler.handleMessage(message);
                    }



                }else{
                    showToast(result.getMsg());
                }
            }

            @Override
            public void onFailure(Call<AdvertpayResult> call, Throwable t) {

            }
        });
    }


    private void initData() {
        MyCoinParams params=new MyCoinParams();
        params.set_t(getToken());
        HomePageReposition service= RetrofitManger.initRetrofit().create(HomePageReposition.class);
        Call<MyCoinResult> call=service.mycoin(params);
        call.enqueue(new Callback<MyCoinResult>() {
            @Override
            public void onResponse(Call<MyCoinResult> call, Response<MyCoinResult> response) {
                MyCoinResult result=response.body();
                // Flag "0" means success; any other flag shows the server's message and leaves the
                // views unchanged.
                if(result.getFlag().equals("0")){
                    // The end time is shown exactly as received, even when it is "0" or empty.
                    tv_time.setText(result.getData().getUser().getM_end_time());

                    // Only when role is present and not "0" does the time row react to the value.
                    // "0" or empty hides the row and its divider, and anything else shows both.
                    // For a null role or role "0", the row keeps its layout visibility.
                    if (role!=null&&!role.equals("0")) {
                        if (result.getData().getUser().getM_end_time().equals("0")||result.getData().getUser().getM_end_time().equals("")){
                            ll_time.setVisibility(View.GONE);
                            line.setVisibility(View.GONE);
                        } else {
                            ll_time.setVisibility(View.VISIBLE);
                            line.setVisibility(View.VISIBLE);
                        }


                    }

                    // Three server strings fill the fee labels: old goes into tv_nianfei, now into
                    // tv_huodongjia and txt into tv_weihufei.
                    tv_nianfei.setText(result.getData().getOld());
                    tv_huodongjia.setText(result.getData().getNow());
                    tv_weihufei.setText(result.getData().getTxt());

                }else{
                    showToast(result.getMsg());
                }
            }

            @Override
            public void onFailure(Call<MyCoinResult> call, Throwable t) {

            }
        });
    }


    @Override
    protected int setLayoutId() {
        return R.layout.activity_maintain_pay;
    }


}
