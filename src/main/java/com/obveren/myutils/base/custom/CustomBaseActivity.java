/*
 * Besides fixing the creation order, the base class gives subclasses shared helpers backed by
 * Remember: the stored token, the login flag and city values. It also offers toasts and a
 * connectivity check. The static activities list is its only shared state: a screen is added in
 * onCreate and removed in onDestroy, and the finish methods walk a copy of the list.
 */
package com.obveren.myutils.base.custom;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.obveren.myutils.R;
import com.obveren.myutils.tool.FileUtil;
import com.tumblr.remember.Remember;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's screens: setLayoutId() gives the content view, then initVariables() and
 * initViews() run. Live screens are kept in one list so flows can close them by class.
 */
public abstract class CustomBaseActivity extends AppCompatActivity {
    /**
     * Holds strong references to live screens; each one is released in its onDestroy.
     */
    private static final List<Activity> activities = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen is registered first, so a finish call made from initVariables or initViews
        // already sees it.
        activities.add(this);
        FileUtil.init(this);
        setContentView(setLayoutId());
        // initVariables runs before initViews, so fields read from the Intent are set by the time
        // the views are filled.
        initVariables();
        initViews();
    }

    @Override
    protected void onDestroy() {
        activities.remove(this);
        super.onDestroy();
    }

    protected abstract int setLayoutId();

    public abstract void initVariables();

    public abstract void initViews();

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public String getToken() {
        // Returns "" when no login has stored a token.
        return Remember.getString("token_value", "");
    }

    public boolean isLogined() {
        return Remember.getBoolean("login_status", false);
    }

    public String getCityInfo(String key) {
        return Remember.getString(key, "");
    }

    public boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // When there is no active network, this is null and the method returns false.
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info != null) {
                return info.isAvailable();
            }
        }
        return false;
    }

    /** Finishes every live screen of exactly this class. */
    public void finishActivity(Class<? extends Activity> cls) {
        // The loop walks a copy, so the list may change while it runs. The class must match
        // exactly, so subclasses of cls are not closed.
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass().equals(cls) && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public void finishAllActivity() {
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public void setToolbarTitle(String title) {
        ((TextView) findViewById(R.id.toolbar_title)).setText(title);
    }
}
