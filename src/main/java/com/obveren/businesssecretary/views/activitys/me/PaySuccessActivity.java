/*
 * Shows a payment-success screen that also offers to bind a WeChat account. If an openid is
 * already stored in Remember, the bind button and its text are hidden. Tapping bind asks the Umeng
 * SDK for the WeChat profile, then posts the openid, nickname and avatar with the user's token to
 * bindweix. On flag "0" it stores the openid, closes MaintainPayActivity and
 * JurisdictionReleaseActivity and finishes. When a "type" extra was passed in, onDestroy closes
 * those two screens even without a bind.
 */
package com.obveren.businesssecretary.views.activitys.me;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tumblr.remember.Remember;
import com.umeng.socialize.Config;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.obveren.businesssecretary.R;
import com.obveren.businesssecretary.domain.params.BindWXParams;
import com.obveren.businesssecretary.domain.result.BindWxResult;
import com.obveren.businesssecretary.reposition.HomePageReposition;
import com.obveren.businesssecretary.views.activitys.home.JurisdictionReleaseActivity;
import com.obveren.myutils.base.custom.CustomBaseActivity;
import com.obveren.myutils.http.RetrofitManger;
import com.obveren.myutils.manager.DialogManager;

import java.io.IOException;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PaySuccessActivity extends CustomBaseActivity {
    @BindView(R.id.tv_bind_weixin)
    TextView tv_bind_weixin;
    @BindView(R.id.success_content)
    TextView success_content;
    private String type;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_pay_success;
    }

    @Override
    public void initVariables() {
        // Only whether this is null matters, in onDestroy; its text is not read.
        type = getIntent().getStringExtra("type");
    }

    @Override
    public void initViews() {
        ButterKnife.bind(this);
        // An empty default means no account is bound; any stored non-empty openid hides the bind
        // prompt.
        String openid = Remember.getString("openid","");
        if(!openid.equals("")){
            tv_bind_weixin.setVisibility(View.GONE);
            success_content.setVisibility(View.GONE);
        }
    }

    /**
     * Both fields are set by the profile callback; binduser gets the openid as a parameter, not
     * from this field.
     */
    private String screen_name;
    private String openid;

    @OnClick({R.id.iv_back,R.id.tv_bind_weixin})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_bind_weixin:
                WXlogin();
                break;

        }
    }


    private void WXlogin() {
        Config.isNeedAuth = true;
        UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, new
                UMAuthListener() {
                    @Override
                    public void onStart(SHARE_MEDIA platform) {
                    }

                    @Override
                    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

                        String ss = "";
                        for (String key : data.keySet()
                                ) {
                            ss = ss + key + " : " + data.get(key) + "\n";
                        }

                        // Map.get returns null for a missing key, and such a null is passed on to
                        // binduser unchanged.
                        screen_name = data.get("screen_name");//昵称
                        openid = data.get("openid");//用户openid
                        String iconurl = data.get("iconurl"); //头像

                        binduser(openid,screen_name,iconurl);

                    }

                    // A failed authorization logs and shows a toast, while a cancel only logs, so
                    // the user gets no message when they back out.
                    @Override
                    public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                        Log.e("----", "登陆失败，i:" + action + ",,,error:" + t.getMessage());
                        showToast("微信授权失败");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform, int action) {
                        Log.e("----", "登陆取消");
                    }
                });
    }
    /**
     * openid is final so the response callback can store it once the server accepts the binding.
     */
    private void binduser(final String openid, String wname, String avater){
        // Every response path closes the dialog, because a null body is routed through onFailure.
        DialogManager.showLoading(this);
        BindWXParams params = new BindWXParams();
        params.set_t(getToken());
        params.setOpneid(openid);
        params.setAvatar(avater);
        params.setWname(wname);
        RetrofitManger.initRetrofit().create(HomePageReposition.class)
                .bindweix(params)
                .enqueue(new Callback<BindWxResult>() {
                    @Override
                    public void onResponse(Call<BindWxResult> call, Response<BindWxResult> response) {
                        DialogManager.dimissDialog();
                        BindWxResult result = response.body();
                        // A missing body, such as an HTTP 500 with no parsable JSON, becomes an
                        // IOException sent to onFailure, which only closes the dialog, so no toast
                        // is shown.
                        if (result == null) { onFailure(call, new IOException("HTTP " + response.code())); return; }
                        // Only flag "0" counts as success. The openid is saved so the bind prompt
                        // stays hidden next time, and the two payment screens are closed before
                        // this one finishes.
                        if(result.getFlag().equals("0")){
                            showToast("绑定微信成功");
                            Remember.putString("openid",openid);
                            finishActivity(MaintainPayActivity.class);
                            finishActivity(JurisdictionReleaseActivity.class);
                            finish();
                        }else {
                            showToast(result.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<BindWxResult> call, Throwable t) {
                        DialogManager.dimissDialog();
                    }
                });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A non-null type extra closes the same two screens here, so they also go away when the
        // user leaves by back without binding.
        if(type!=null){
            finishActivity(MaintainPayActivity.class);
            finishActivity(JurisdictionReleaseActivity.class);
        }
    }
}
