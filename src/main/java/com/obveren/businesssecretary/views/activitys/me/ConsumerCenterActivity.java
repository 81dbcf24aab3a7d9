/*
 * A plain menu screen: it titles the toolbar 我的资产 and sends its three tappable rows through one
 * shared click handler, which either closes the screen or starts MyTeamActivity or
 * MyDivideIntoActivity.
 */
package com.obveren.businesssecretary.views.activitys.me;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.obveren.businesssecretary.R;
import com.obveren.myutils.base.custom.CustomBaseActivity;

/**
 * 我的资产: the way to the user's team and revenue share.
 */
public class ConsumerCenterActivity extends CustomBaseActivity implements View.OnClickListener {

    @Override
    protected int setLayoutId() {
        return R.layout.activity_consumer_center;
    }

    @Override
    public void initVariables() {
    }

    @Override
    public void initViews() {
        ((TextView) findViewById(R.id.toolbar_title)).setText("我的资产");
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.tv_my_team).setOnClickListener(this);
        findViewById(R.id.tv_my_divide_into).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The handler switches on the view id. An id with no case falls through and does nothing,
        // so a new row needs both a listener in initViews and a case here.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_my_team:
                startActivity(new Intent(this, MyTeamActivity.class));
                break;
            case R.id.tv_my_divide_into:
                startActivity(new Intent(this, MyDivideIntoActivity.class));
                break;
        }
    }
}
