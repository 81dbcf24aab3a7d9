/*
 * Reads three extras into fields, then sets the toolbar title, makes back finish the activity and
 * loads the page into MyWebView.
 */
package com.obveren.businesssecretary.views.activitys;

import android.view.View;
import android.widget.TextView;

import com.obveren.businesssecretary.R;
import com.obveren.businesssecretary.views.widght.MyWebView;
import com.obveren.myutils.base.custom.CustomBaseActivity;

/**
 * Shows a page: extras title, path and type. Type "1" means path is a URL; otherwise path is the
 * HTML itself.
 */
public class WebActivity extends CustomBaseActivity {

    private String title;
    private String path;
    private String type;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    public void initVariables() {
        // initViews reads these fields, so this must run before it; a missing extra leaves its
        // field null.
        title = getIntent().getStringExtra("title");
        path = getIntent().getStringExtra("path");
        type = getIntent().getStringExtra("type");
    }

    @Override
    public void initViews() {
        ((TextView) findViewById(R.id.toolbar_title)).setText(title);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        MyWebView webView = (MyWebView) findViewById(R.id.web_view);
        // Comparing from the constant side sends a missing type to the HTML branch instead of
        // throwing.
        if ("1".equals(type)) {
            webView.loadUrl(path);
        } else {
            // With a null base URL, relative links and resources in the HTML have no base to
            // resolve against.
            webView.loadDataWithBaseURL(null, path, "text/html", "utf-8", null);
        }
    }
}
