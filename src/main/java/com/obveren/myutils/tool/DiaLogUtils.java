/*
 * Shows a two-button AlertDialog and routes the positive button to OnClick and the fixed cancel
 * button to dismiss on the given listener. The dialog is not kept, so callers cannot close it from
 * code.
 */
package com.obveren.myutils.tool;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class DiaLogUtils {

    /** A question with the given OK text and a 取消 button. */
    public static void showDialog(Activity activity, String title, String message, String okText,
                                  final OnOKClickLisenter listener) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(okText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // listener must not be null. Closing the dialog with the back key calls
                        // neither listener method, because no cancel listener is set.
                        listener.OnClick();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.dismiss();
                    }
                })
                .show();
    }

    public interface OnOKClickLisenter {
        void OnClick();

        void dismiss();
    }
}
