/*
 * Shows the free-trial and "开通" (open) options, choosing the trial button's state from an account
 * query. initVariables copies the launching intent's extras into fields. initViews binds views,
 * posts a CloseDialogMsg on the default EventBus and calls passport. passport requests the user's
 * info and either makes tv_shiyong a trial button that calls shiyong or shows it greyed out as
 * expired. shiyong claims the trial behind a loading dialog and closes the screen on success. Both
 * requests use Retrofit's enqueue, whose callbacks run on the main thread on Android, so they can
 * update views directly.
 */
package com.obveren.businesssecretary.views.activitys.home;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.obveren.businesssecretary.R;
import com.obveren.businesssecretary.domain.event.CloseDialogMsg;
import com.obveren.businesssecretary.domain.params.PossPortParams;
import com.obveren.businesssecretary.domain.result.JurisdictionReleaseResult;
import com.obveren.businesssecretary.domain.result.PossPortResult;
import com.obveren.businesssecretary.domain.result.ProvideReleaseResult;
import com.obveren.businesssecretary.reposition.HomePageReposition;
import com.obveren.businesssecretary.views.activitys.me.MaintainPayActivity;
import com.obveren.myutils.base.custom.CustomBaseActivity;
import com.obveren.myutils.http.RetrofitManger;
import com.obveren.myutils.manager.DialogManager;

import de.greenrobot.event.EventBus;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class JurisdictionReleaseActivity extends CustomBaseActivity {

    private IWXAPI wxapi;

    /**
     * These extras are read as-is and may be null when the caller did not supply them.
     */
    private String citycode;
    private String id;
    private String content;
    private List<JurisdictionReleaseResult.DataBean.FieldsBean> list;
    @BindView(R.id.tv_shiyong)
    TextView tv_shiyong;
    /**
     * type starts as "1" and is not changed here; the intent's "type" extra is stored in zhifutype
     * instead.
     */
    private String type="1";
    private String zhifutype;


    @Override
    public void initVariables() {
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        citycode = intent.getStringExtra("citycode");
        content = intent.getStringExtra("content");
        // Unchecked cast: the "list" extra must have been put as a Serializable List of
        // FieldsBean, or later use of the elements fails with a ClassCastException.
        list = (List<JurisdictionReleaseResult.DataBean.FieldsBean>) intent.getSerializableExtra("list");
        zhifutype = intent.getStringExtra("type");
    }

    @Override
    public void initViews() {
        // Binding must come before passport, whose callback writes to tv_shiyong.
        ButterKnife.bind(this);
        // Posted as the screen opens, so any subscriber registered for CloseDialogMsg reacts at
        // that point.
        EventBus.getDefault().post(new CloseDialogMsg());
        passport();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_jurisdictionrelease;
    }

    @OnClick({R.id.iv_close, R.id.tv_kaitong})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.tv_kaitong:
                // Opens the payment screen with an empty "type" extra; this activity is not
                // finished, so it stays underneath.
                Intent intent = new Intent(this, MaintainPayActivity.class);
                intent.putExtra("type", "");
                startActivity(intent);
                break;
        }
    }
    /**
     * Asks for the account info tied to the current token and sets up tv_shiyong from the reply;
     * the label is only made visible when the reply succeeds.
     */
    private void passport() {
        PossPortParams params = new PossPortParams();
        params.set_t(getToken());
        RetrofitManger.initRetrofit()
                .create(HomePageReposition.class)
                .info(params)
                .enqueue(new Callback<PossPortResult>() {
                    @Override
                    public void onResponse(Call<PossPortResult> call, Response<PossPortResult> response) {
                        final PossPortResult result = response.body();
                        // A flag of "0" is treated as success; any other flag shows the server's
                        // message as a toast.
                        if (result.getFlag().equals("0")){
                            tv_shiyong.setVisibility(View.VISIBLE);
                            // Free "0" means the trial can still be claimed, so the label reads
                            // "three-day trial" and a click calls shiyong.
                            if (result.getData().getUser().getFree().equals("0")){
                                tv_shiyong.setText("试用三天");
                                tv_shiyong.setClickable(true);
                                tv_shiyong.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        shiyong();
                                    }
                                });
                            }else {
                                // Otherwise the label shows that the trial has expired, with grey
                                // text and the disabled background, and no listener is attached.
                                tv_shiyong.setClickable(false);
                                tv_shiyong.setText("试用到期");
                                tv_shiyong.setTextColor(Color.parseColor("#a0a0a0"));
                                tv_shiyong.setBackground(getResources().getDrawable(R.drawable.loginbtn_false_ww));
                            }
                        }else {
                            showToast(result.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<PossPortResult> call, Throwable t) {

                    }
                });
    }
    /**
     * Claims the free trial for the current token, with a loading dialog shown until the reply or
     * the failure arrives.
     */
    private void shiyong(){
        DialogManager.showLoading(this);
        PossPortParams params = new PossPortParams();
        params.set_t(getToken());
        RetrofitManger.initRetrofit()
                .create(HomePageReposition.class)
                .free(params)
                .enqueue(new Callback<ProvideReleaseResult>() {
                    @Override
                    public void onResponse(Call<ProvideReleaseResult> call, Response<ProvideReleaseResult> response) {
                        final ProvideReleaseResult result = response.body();
                        // The dialog is dismissed before branching, so it closes on both a success
                        // and an error flag; onFailure dismisses it too.
                        DialogManager.dimissDialog();
                        if (result.getFlag().equals("0")) {
                            showToast("领取成功");
                            // After a successful claim the screen closes; nothing else is returned
                            // to the caller.
                            finish();
                        } else {
                            showToast(result.getMsg());
                        }
                    }
                    @Override
                    public void onFailure(Call<ProvideReleaseResult> call, Throwable t) {
                        // Any transport failure is reported as "no network".
                        showToast("暂无网络");
                        DialogManager.dimissDialog();
                    }
                });
    }
}
