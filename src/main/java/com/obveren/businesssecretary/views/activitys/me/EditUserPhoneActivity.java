/*
 * Lets a logged-in user submit a new phone number, prefilled from the "tel" extra. On server
 * success it signs the user out and sends them to login. initVariables reads the extra and
 * initViews binds the views and fills the field. The confirm click then validates the input before
 * updatePhone posts the request with the stored token. The success path clears the saved token and
 * login flag and closes the open activities, so the user must sign in again with the new number.
 */
package com.obveren.businesssecretary.views.activitys.me;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tumblr.remember.Remember;
import com.obveren.businesssecretary.R;
import com.obveren.businesssecretary.domain.event.FinishActivityMsg;
import com.obveren.businesssecretary.domain.params.UpdateNameParams;
import com.obveren.businesssecretary.domain.result.ProvideReleaseResult;
import com.obveren.businesssecretary.reposition.HomePageReposition;
import com.obveren.businesssecretary.utils.YunBaUtils;
import com.obveren.businesssecretary.views.activitys.MainActivity;
import com.obveren.businesssecretary.views.activitys.user.LoginOrRegistActivity;
import com.obveren.businesssecretary.views.widght.ContainsEmojiEditText;
import com.obveren.myutils.base.custom.CustomBaseActivity;
import com.obveren.myutils.http.RetrofitManger;
import com.obveren.myutils.tool.ValidateUtils;

import de.greenrobot.event.EventBus;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditUserPhoneActivity extends CustomBaseActivity {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.et_new_phone)
    ContainsEmojiEditText et_new_phone;

    private String tel;

    @Override
    public void initVariables() {
        // Null when the caller passes no "tel" extra, and setText then shows an empty field.
        tel=getIntent().getStringExtra("tel");
    }

    @Override
    public void initViews() {
        // Binding must come before any use of toolbarTitle or et_new_phone, which are null until
        // then.
        ButterKnife.bind(this);
        toolbarTitle.setText("修改手机号");

        et_new_phone.setText(tel);

    }

    @OnClick({R.id.back, R.id.tv_sure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                this.finish();
                break;
            case R.id.tv_sure:

                // The raw text is checked first so a blank field gets its own message.
                // Whitespace-only input passes this test and falls through to the trimmed number
                // check below.
                if (et_new_phone.getText().toString().equals("")){
                    showToast("请输入手机号码");
                    return;
                }

                if (!ValidateUtils.isMobileNO(et_new_phone.getText().toString().trim())){

                    showToast("请输入正确的手机号码");
                    return;
                }

                updatePhone();
                break;
        }
    }

    /**
     * Sends the new number with the current token. Flag "0" means success; any other flag shows
     * the server's message. A failed call shows a network toast.
     */
    private void updatePhone() {
        UpdateNameParams params=new UpdateNameParams();
        // The token identifies the account whose number is being changed.
        params.set_t(getToken());
        params.setPhone(et_new_phone.getText().toString());
        HomePageReposition service=RetrofitManger.initRetrofit().create(HomePageReposition.class);
        Call<ProvideReleaseResult> call=service.edittel(params);
        call.enqueue(new Callback<ProvideReleaseResult>() {
            @Override
            public void onResponse(Call<ProvideReleaseResult> call, Response<ProvideReleaseResult> response) {
                ProvideReleaseResult result=response.body();
                // A response with no parsable body, such as an error status, is sent to onFailure
                // with the status code. It therefore ends in the same toast as a network error.
                if (result == null) { onFailure(call, new IOException("HTTP " + response.code())); return; }
                if(result.getFlag().equals("0")){
                    // Only the token and login flag are reset, not the stored user id, so the
                    // "user_" topic below still resolves to this user.
                    Remember.putString("token_value","");
                    Remember.putBoolean("login_status",false);
                    YunBaUtils.unSubscribeAllTopic(getApplicationContext(), "user_" + Remember.getString("userid", ""));
                    // Subscribers to FinishActivityMsg get the chance to close before
                    // finishAllActivity runs and the new screens start.
                    EventBus.getDefault().post(new FinishActivityMsg());
                    finishAllActivity();
                    // MainActivity starts first so LoginOrRegistActivity opens on top of it, and
                    // backing out of the login screen lands on MainActivity.
                    startActivity(new Intent(EditUserPhoneActivity.this, MainActivity.class));
                    startActivity(new Intent(EditUserPhoneActivity.this,
                            LoginOrRegistActivity.class));
                }else{
                    showToast(result.getMsg());
                }
            }

            @Override
            public void onFailure(Call<ProvideReleaseResult> call, Throwable t) {
                showToast("网络连接失败");
            }
        });
    }



    @Override
    protected int setLayoutId() {
        return R.layout.activity_edit_user_phone;
    }

}
