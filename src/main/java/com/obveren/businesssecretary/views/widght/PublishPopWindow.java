/*
 * A full-screen popup of publish choices, shown by showMoreWindow at the bottom of the anchor's
 * window. Need and advert go straight to ClassOneActivity with a release key and the stored city
 * code. Supply first fetches the user's info with the token given at construction and branches on
 * the role. Every path that opens a screen dismisses the popup, and a tap on the background or the
 * close button only dismisses it.
 */
package com.obveren.businesssecretary.views.widght;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.tumblr.remember.Remember;
import com.obveren.businesssecretary.R;
import com.obveren.businesssecretary.domain.params.PossPortParams;
import com.obveren.businesssecretary.domain.result.PossPortResult;
import com.obveren.businesssecretary.reposition.HomePageReposition;
import com.obveren.businesssecretary.views.activitys.home.ClassOneActivity;
import com.obveren.businesssecretary.views.activitys.home.JurisdictionReleaseActivity;
import com.obveren.myutils.http.RetrofitManger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The publish menu of the tab bar: need, supply and advert publishing, as the home screen's
 * overlay offers them. Supply publishing first asks passport/info for the role: role "0" opens
 * JurisdictionReleaseActivity instead.
 */
public class PublishPopWindow extends PopupWindow implements View.OnClickListener {

    /**
     * Starts the chosen screens and provides the Context for toasts.
     */
    private Activity activity;
    /**
     * Sent with the role query. It is fixed at construction, so this popup never sees a token that
     * changes later.
     */
    private String token;

    public PublishPopWindow(Activity activity, String token) {
        // The popup is focusable and MATCH_PARENT both ways, so it covers the screen and the
        // ll_publish_bg row can catch taps outside the menu.
        super(LayoutInflater.from(activity).inflate(R.layout.popup_publish, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        this.activity = activity;
        this.token = token;
        View view = getContentView();
        view.findViewById(R.id.ll_publish_bg).setOnClickListener(this);
        view.findViewById(R.id.tv_publish_close).setOnClickListener(this);
        view.findViewById(R.id.tv_publish_xufang).setOnClickListener(this);
        view.findViewById(R.id.tv_publish_gongfang).setOnClickListener(this);
        view.findViewById(R.id.tv_publish_guanggao).setOnClickListener(this);
        // Transparent, so only the inflated layout is visible.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void showMoreWindow(View anchor) {
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_publish_xufang:
                startClassOne("intent_xufang");
                break;
            case R.id.tv_publish_gongfang:
                gongfang();
                break;
            case R.id.tv_publish_guanggao:
                startClassOne("intent_guanggao");
                break;
            // Both the background and the close button land here.
            default:
                dismiss();
                break;
        }
    }

    private void startClassOne(String release) {
        Intent intent = new Intent(activity, ClassOneActivity.class);
        intent.putExtra("intent_release", release);
        // The city code is read from Remember under city_code, or "" when none is stored.
        intent.putExtra("citycode", Remember.getString("city_code", ""));
        activity.startActivity(intent);
        dismiss();
    }

    private void gongfang() {
        PossPortParams params = new PossPortParams();
        params.set_t(token);
        // The popup stays open while the role request runs.
        RetrofitManger.initRetrofit().create(HomePageReposition.class).info(params).enqueue(new Callback<PossPortResult>() {
            @Override
            public void onResponse(Call<PossPortResult> call, Response<PossPortResult> response) {
                PossPortResult result = response.body();
                if (result != null && result.getFlag().equals("0")) {
                    // Role "0" opens JurisdictionReleaseActivity instead of the supply form; any
                    // other role opens ClassOneActivity with intent_gongfang.
                    if (result.getData().getUser().getRole().equals("0")) {
                        activity.startActivity(new Intent(activity, JurisdictionReleaseActivity.class));
                        dismiss();
                    } else {
                        startClassOne("intent_gongfang");
                    }
                } else {
                    // On an error answer or a null body the popup is not dismissed, so the user
                    // can try again or close it.
                    Toast.makeText(activity, result == null ? "暂无网络" : result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<PossPortResult> call, Throwable t) {
                Toast.makeText(activity, "暂无网络", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
