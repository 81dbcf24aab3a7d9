/*
 * Lets the user pick one of two ad display types and returns the choice to the activity that
 * started this one for a result. Each choice puts a display label in the "type" extra and "1" or
 * "2" in "typeint", sets RESULT_OK and finishes. Back finishes without setting a result.
 */
package com.obveren.businesssecretary.views.activitys.home;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obveren.businesssecretary.R;
import com.obveren.myutils.base.custom.CustomBaseActivity;

public class LaunchClassificationActivity extends CustomBaseActivity {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.iv_type1)
    ImageView ivType1;
    @BindView(R.id.iv_type2)
    ImageView ivType2;

    @Override
    public void initVariables() {


    }

    @Override
    public void initViews() {
        ButterKnife.bind(this);
        // The title "广告表现类型" means "ad display type".
        toolbarTitle.setText("广告表现类型");
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_launchclassification;
    }

    @OnClick({R.id.back, R.id.ll_type1, R.id.ll_type2})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                // No setResult here, so the caller receives RESULT_CANCELED and no data.
                finish();
                break;
            case R.id.ll_type1:
                // The caller can read the label from "type" and the numeric choice, as a String,
                // from "typeint"; for example, choosing ll_type2 yields "类型二" and "2".
                Intent intent = new Intent();
                intent.putExtra("type", "类型一");
                intent.putExtra("typeint","1");
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.ll_type2:
                Intent intent1 = new Intent();
                intent1.putExtra("type", "类型二");
                intent1.putExtra("typeint","2");
                setResult(RESULT_OK, intent1);
                finish();
                break;
        }
    }

}
