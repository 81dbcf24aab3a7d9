/*
 * The fragment version of CustomBaseActivity's helpers: toasts, the stored token and login flag
 * read from Remember, and a connectivity check, with no lifecycle hooks of its own.
 */
package com.obveren.myutils.base.custom;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.tumblr.remember.Remember;

public class CustomBaseFragment extends Fragment {

    public void showToast(String msg) {
        // Skipped when the fragment is detached, since there is then no Context to show the toast
        // with.
        if (getActivity() != null) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    public String getToken() {
        return Remember.getString("token_value", "");
    }

    public boolean isLogined() {
        return Remember.getBoolean("login_status", false);
    }

    public boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info != null) {
                return info.isAvailable();
            }
        }
        return false;
    }
}
