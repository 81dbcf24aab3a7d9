/*
 * Shows a page with a toolbar title taken from the "title" intent extra and a bound MyWebView
 * content view; the back button closes the page.
 */
package com.obveren.businesssecretary.views.activitys;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obveren.businesssecretary.R;
import com.obveren.businesssecretary.views.widght.MyWebView;
import com.obveren.myutils.base.custom.CustomBaseActivity;

public class MyServiceActivity extends CustomBaseActivity {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_content)
    MyWebView tvContent;
    private String title;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_myservice;
    }

    @Override
    public void initVariables() {
        title=getIntent().getStringExtra("title");
    }

    @Override
    public void initViews() {
        // Binding comes first so toolbarTitle is set before its text is written.
        ButterKnife.bind(this);
        toolbarTitle.setText(title);
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }
}
