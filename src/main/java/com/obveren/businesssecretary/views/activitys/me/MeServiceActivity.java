/*
 * Presents a service menu and sends each row to its destination. Three rows open WebActivity with
 * a title, a fixed page path and type "1". Two rows open NewUserGuideActivity with a title and a
 * "guide" or "sever" type, and one opens SuggestActivity. The last row signs out after a
 * confirmation dialog. The switch in onClick, not the row ids' names, decides where each row
 * leads.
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
import com.obveren.businesssecretary.utils.YunBaUtils;
import com.obveren.businesssecretary.views.activitys.MainActivity;
import com.obveren.businesssecretary.views.activitys.WebActivity;
import com.obveren.businesssecretary.views.activitys.user.LoginOrRegistActivity;
import com.obveren.myutils.base.custom.CustomBaseActivity;
import com.obveren.myutils.tool.DiaLogUtils;

public class MeServiceActivity extends CustomBaseActivity {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    /**
     * Takes nothing from the launching intent.
     */
    @Override
    public void initVariables() {

    }

    @Override
    public void initViews() {
        // Binding must run before toolbarTitle is used and before any click can reach onClick.
        ButterKnife.bind(this);
        toolbarTitle.setText("我要服务");
    }

    @OnClick({R.id.back, R.id.ll_ad_center, R.id.ll_consumer_center, R.id.ll_logout, R.id.ll_maintain_pay, R.id.ll_my_attention, R.id.ll_my_collection, R.id.ll_my_publish})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                this.finish();
                break;
            case R.id.ll_maintain_pay:
                // A switch body is one scope, so this declaration serves every case and later
                // cases only reassign intent. It must stay ahead of the cases that reuse it.
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("title", "产品简介");
                intent.putExtra("path", "http://www.company.example/commerce/h5/introduce");
                intent.putExtra("type", "1");
                startActivity(intent);
                break;
            case R.id.ll_my_collection:
                startActivity(new Intent(this, SuggestActivity.class));
                break;
            case R.id.ll_my_publish:
                intent = new Intent(this, NewUserGuideActivity.class);
                intent.putExtra("title", "新手引导");
                intent.putExtra("type", "guide");
                startActivity(intent);
                break;
            case R.id.ll_my_attention:
                intent = new Intent(this, NewUserGuideActivity.class);
                intent.putExtra("title", "自助服务");
                intent.putExtra("type", "sever");
                startActivity(intent);
                break;
            case R.id.ll_logout:
                // Sign-out runs only when the dialog is confirmed; dismiss does nothing and the
                // user stays signed in.
                DiaLogUtils.showDialog(this, "温馨提示", "是否退出登录", "确定", new DiaLogUtils.OnOKClickLisenter() {
                    @Override
                    public void OnClick() {
                        // The topic is unsubscribed while the user id is still stored. Sign-out
                        // clears only the token and login flag, never the id.
                        YunBaUtils.unSubscribeAllTopic(MeServiceActivity.this, "user_" + Remember.getString("userid", ""));
                        Remember.putString("token_value", "");
                        Remember.putBoolean("login_status", false);
                        // MainActivity starts first so the login screen opens on top of it. This
                        // screen is not finished here, so it stays in the stack below them.
                        startActivity(new Intent(MeServiceActivity.this, MainActivity.class));
                        startActivity(new Intent(MeServiceActivity.this,
                                LoginOrRegistActivity.class));
                    }

                    @Override
                    public void dismiss() {

                    }
                });
                break;
            case R.id.ll_ad_center:
                intent = new Intent(this, WebActivity.class);
                intent.putExtra("title", "公司招聘");
                intent.putExtra("path", "http://www.company.example/commerce/h5/recruit");
                intent.putExtra("type", "1");
                startActivity(intent);
                break;
            case R.id.ll_consumer_center:
                intent = new Intent(this, WebActivity.class);
                intent.putExtra("title", "企业文化");
                intent.putExtra("path", "http://www.company.example/commerce/h5/culture");
                intent.putExtra("type", "1");
                startActivity(intent);
                break;
        }
    }


    @Override
    protected int setLayoutId() {
        return R.layout.activity_me_service;
    }
}
