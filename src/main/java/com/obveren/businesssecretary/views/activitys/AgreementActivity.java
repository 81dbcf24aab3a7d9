/*
 * Shows a titled document page: the title and HTML body arrive as intent extras, are read in
 * initVariables, and are written into the bound toolbar and content views in initViews; the back
 * button closes the page.
 */
package com.obveren.businesssecretary.views.activitys;

import android.text.Html;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obveren.businesssecretary.R;
import com.obveren.myutils.base.custom.CustomBaseActivity;

public class AgreementActivity extends CustomBaseActivity {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    private String title;
    private String type;
    private String content;
    @BindView(R.id.tv_content)
    TextView tv_content;

    @Override
    public void initVariables() {
        title = getIntent().getStringExtra("title");
        type = getIntent().getStringExtra("type");
        content = getIntent().getStringExtra("content");
    }

    @Override
    public void initViews() {
        // Views must be bound before the two setText calls below, or the fields are still null.
        ButterKnife.bind(this);
        toolbarTitle.setText(title);

        tv_content.setText(Html.fromHtml(content));


    }
    @Override
    protected int setLayoutId() {
        return R.layout.activity_agreement;
    }

    @OnClick(R.id.back)
    public void onClick() {
        finish();
    }
}
