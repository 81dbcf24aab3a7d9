/*
 * Login is driven by two requests. getVerifyCode asks the server to text a code to the phone, and
 * login sends the phone, the code and the device's ANDROID_ID. Both buttons must first pass
 * checkPhone, and login also needs a non-empty code. On flag "0" the token, login flag and user id
 * are written with Remember, where CustomBaseActivity.getToken and isLogined read them. Any other
 * answer only shows a toast and leaves the screen open for another try.
 */
package com.obveren.businesssecretary.views.activitys.user;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tumblr.remember.Remember;
import com.obveren.businesssecretary.R;
import com.obveren.businesssecretary.domain.params.LoginParams;
import com.obveren.businesssecretary.domain.params.VerifyCodeParams;
import com.obveren.businesssecretary.domain.result.LoginResult;
import com.obveren.businesssecretary.domain.result.VerifyCodeResult;
import com.obveren.businesssecretary.reposition.LoginReposition;
import com.obveren.businesssecretary.utils.YunBaUtils;
import com.obveren.businesssecretary.views.activitys.AgreementActivity;
import com.obveren.myutils.base.custom.CustomBaseActivity;
import com.obveren.myutils.http.RetrofitManger;
import com.obveren.myutils.tool.ValidateUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Login (a new phone registers): phone + SMS verification code. A successful login stores
 * token_value, login_status and userid, subscribes the user's push topic and closes the screen.
 */
public class LoginOrRegistActivity extends CustomBaseActivity implements View.OnClickListener {

    /**
     * HTML body that AgreementActivity shows; it is passed as the "content" extra together with
     * type "1".
     */
    private static final String AGREEMENT = "<p>欢迎使用商务卿。</p>"
            + "<p>1. 用户以手机号和短信验证码登录，首次登录即完成注册。</p>"
            + "<p>2. 用户发布的需求、供给和广告须真实合法，不得侵害他人权益；违规内容将被删除，账号可被禁言。</p>"
            + "<p>3. 平台妥善保管用户资料，仅用于提供信息匹配与消息推送服务，不向第三方出售。</p>"
            + "<p>4. 付费服务以页面所示价格为准，支付成功后即时生效。</p>";

    private EditText et_phone;
    private EditText et_code;
    private LoginReposition reposition;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_login_or_regist;
    }

    @Override
    public void initVariables() {
        reposition = RetrofitManger.initRetrofit().create(LoginReposition.class);
    }

    @Override
    public void initViews() {
        ((TextView) findViewById(R.id.toolbar_title)).setText("登录");
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_code = (EditText) findViewById(R.id.et_code);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.tv_get_code).setOnClickListener(this);
        findViewById(R.id.tv_login).setOnClickListener(this);
        findViewById(R.id.tv_agreement).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_get_code:
                if (checkPhone()) {
                    getVerifyCode();
                }
                break;
            case R.id.tv_login:
                // This returns rather than breaks, so a failed phone check stops before the code
                // field is looked at and only one toast appears.
                if (!checkPhone()) {
                    return;
                }
                if (et_code.getText().toString().trim().equals("")) {
                    showToast("请输入验证码");
                    return;
                }
                login();
                break;
            case R.id.tv_agreement:
                Intent intent = new Intent(this, AgreementActivity.class);
                intent.putExtra("title", "用户协议");
                intent.putExtra("type", "1");
                intent.putExtra("content", AGREEMENT);
                startActivity(intent);
                break;
        }
    }

    /**
     * Checks the trimmed phone field and shows a matching toast. An empty field and a number that
     * ValidateUtils.isMobileNO rejects get different messages.
     */
    private boolean checkPhone() {
        String phone = et_phone.getText().toString().trim();
        if (phone.equals("")) {
            showToast("请输入手机号码");
            return false;
        }
        if (!ValidateUtils.isMobileNO(phone)) {
            showToast("请输入正确的手机号码");
            return false;
        }
        return true;
    }

    private void getVerifyCode() {
        VerifyCodeParams params = new VerifyCodeParams();
        params.setTel(et_phone.getText().toString().trim());
        // The button is neither disabled nor counted down, so every tap that passes checkPhone
        // sends another request.
        reposition.getVerifyCode(params).enqueue(new Callback<VerifyCodeResult>() {
            @Override
            public void onResponse(Call<VerifyCodeResult> call, Response<VerifyCodeResult> response) {
                VerifyCodeResult result = response.body();
                if (result == null) {
                    showToast("获取验证码失败");
                } else if (result.getFlag().equals("0")) {
                    showToast("验证码已发送");
                } else {
                    showToast(result.getMsg());
                }
            }

            @Override
            public void onFailure(Call<VerifyCodeResult> call, Throwable t) {
                showToast("网络连接失败");
            }
        });
    }

    private void login() {
        LoginParams params = new LoginParams();
        params.setTel(et_phone.getText().toString().trim());
        // The SMS code travels in LoginParams' accesstoken field.
        params.setAccesstoken(et_code.getText().toString().trim());
        // ANDROID_ID is sent as uniqueid to identify this device to the server.
        params.setUniqueid(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
        reposition.getUserInfo(params).enqueue(new Callback<LoginResult>() {
            @Override
            public void onResponse(Call<LoginResult> call, Response<LoginResult> response) {
                LoginResult result = response.body();
                if (result == null) {
                    showToast("登录失败");
                } else if (result.getFlag().equals("0")) {
                    String userid = result.getData().getUserid();
                    Remember.putString("token_value", result.getData().getToken());
                    Remember.putBoolean("login_status", true);
                    Remember.putString("userid", userid);
                    YunBaUtils.subscribe(getApplicationContext(), "user_" + userid);
                    showToast("登录成功");
                    // Only this screen closes; the screen that opened it comes back and reads the
                    // stored state.
                    finish();
                } else {
                    showToast(result.getMsg());
                }
            }

            @Override
            public void onFailure(Call<LoginResult> call, Throwable t) {
                showToast("网络连接失败");
            }
        });
    }
}
