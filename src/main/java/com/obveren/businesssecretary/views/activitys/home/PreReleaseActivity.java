/*
 * Shows three publish choices and opens ClassOneActivity for each, passing an "intent_release"
 * code and the city code from getCityInfo("city_code"). During setup it requests the user's info
 * with the session token and stores the role on success; failures only show a toast.
 */
package com.obveren.businesssecretary.views.activitys.home;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obveren.businesssecretary.R;
import com.obveren.businesssecretary.domain.params.PossPortParams;
import com.obveren.businesssecretary.domain.result.PossPortResult;
import com.obveren.businesssecretary.reposition.HomePageReposition;
import com.obveren.myutils.base.custom.CustomBaseActivity;
import com.obveren.myutils.http.RetrofitManger;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 发布
 */
public class PreReleaseActivity extends CustomBaseActivity {
    /**
     * Set asynchronously by passport; stays null unless a successful response arrives.
     */
    private String role;

    @Override
    public void initVariables() {
        // The request is sent during variable setup, before the views are bound; its response is
        // handled later in the callback.
        passport();
    }
    @Override
    public void initViews() {
        ButterKnife.bind(this);
    }
    @OnClick({R.id.iv_finish, R.id.ll_accurate_publish, R.id.ll_need_publish, R.id.ll_provide_publish})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_finish:
                finish();
                break;
            // The three publish options differ only in the intent_release value sent to
            // ClassOneActivity.
            case R.id.ll_accurate_publish:
                Intent advertIntent = new Intent(this, ClassOneActivity.class);
                advertIntent.putExtra("intent_release", "intent_guanggao");
                advertIntent.putExtra("citycode", getCityInfo("city_code"));
                startActivity(advertIntent);
                break;
            case R.id.ll_need_publish:
                Intent needIntent = new Intent(this, ClassOneActivity.class);
                needIntent.putExtra("intent_release", "intent_xufang");
                needIntent.putExtra("citycode",getCityInfo("city_code"));
                startActivity(needIntent);
                break;
            case R.id.ll_provide_publish:
                Intent provideIntent = new Intent(this, ClassOneActivity.class);
                provideIntent.putExtra("intent_release", "intent_gongfang");
                provideIntent.putExtra("citycode", getCityInfo("city_code"));
                startActivity(provideIntent);
                break;

        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Log.e("=====","onBackPressed");
    }
    private void passport() {
        PossPortParams possPortParams=new PossPortParams();
        possPortParams.set_t(getToken());
        RetrofitManger.initRetrofit().create(HomePageReposition.class).info(possPortParams).enqueue(new Callback<PossPortResult>() {
            @Override
            public void onResponse(Call<PossPortResult> call, Response<PossPortResult> response) {
                PossPortResult result = response.body();
                // A missing body is treated as a failure, so the same toast appears as for a
                // network error.
                if (result == null) { onFailure(call, new IOException("HTTP " + response.code())); return; }
                // A flag of "0" means success; any other value shows the server's message and
                // leaves role unset.
                if (result.getFlag().equals("0")){
                    role = result.getData().getUser().getRole();
                }else {
                    showToast(result.getMsg());
                }
            }

            @Override
            public void onFailure(Call<PossPortResult> call, Throwable t) {
                // Every transport failure, and any response without a body, shows this one fixed
                // message.
                showToast("该用户不存在或已被禁言");
            }
        });
    }
    @Override
    protected int setLayoutId() {
        return R.layout.activity_pre_release;
    }
}
