/*
 * Keeps at most one dialog in a static field. Each show method first dismisses whatever dialog is
 * held, then builds, shows and stores a new one. showLoading builds a spinner with a text label in
 * code. showConfirmDialog builds an AlertDialog whose two buttons call the listener. dimissDialog
 * always clears the field, so calling it when nothing is shown does nothing further.
 */
package com.obveren.myutils.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** One app-wide dialog: a loading indicator or a confirm question. */
public class DialogManager {
    private static Dialog dialog;

    public static void showLoading(Context context) {
        dimissDialog();
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(pad, pad, pad, pad);
        layout.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText("加载中...");
        text.setPadding(pad, 0, 0, 0);
        layout.addView(text);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        // Only outside taps are blocked; the back key still cancels it, and the field stays set
        // until the next dimissDialog or show call.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public static void dimissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared even when the dialog is not showing, so a dialog the user already closed is
        // dropped here as well.
        dialog = null;
    }

    public static void showConfirmDialog(Activity activity, String title, String msg, String okText,
                                         String cancelText, final OnConfirmListener listener) {
        dimissDialog();
        dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(TextUtils.isEmpty(msg) ? null : msg)
                .setPositiveButton(okText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // listener must not be null. The AlertDialog closes itself after either
                        // button, but the static field keeps referring to it until the next
                        // dimissDialog or show call.
                        listener.Ok();
                    }
                })
                .setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.cancel();
                    }
                })
                .show();
    }

    public interface OnConfirmListener {
        void Ok();

        void cancel();
    }
}
