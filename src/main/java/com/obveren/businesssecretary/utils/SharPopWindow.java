/*
 * Builds the sheet's views in code, wires the share and cancel clicks, and only then creates the
 * PopupWindow around them; callers just construct it and call showAtLocation.
 */
package com.obveren.businesssecretary.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Share sheet shown at the bottom: a preview of what is shared (thumb and title), a share button
 * that hands title, text and link to Android's share chooser, and a cancel button. It wraps a
 * PopupWindow instead of extending it: PopupWindow's showAtLocation(IBinder, ...) overload would
 * make the callers' showAtLocation(findViewById(...), ...) ambiguous.
 */
public class SharPopWindow {

    private final PopupWindow window;

    public SharPopWindow(Context context, Activity activity, String url, String title, Bitmap thumb) {
        // Short form with no extra text, so the shared message is only the title and the link.
        this(context, activity, url, title, "", thumb);
    }

    /**
     * Every view is created with activity, and the chooser is started from it, so activity must
     * still be running while the sheet is shown.
     */
    public SharPopWindow(Context context, final Activity activity, final String url, final String title, final String text, Bitmap thumb) {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout preview = new LinearLayout(activity);
        preview.setGravity(Gravity.CENTER_VERTICAL);
        // These sizes, and those in row, are raw pixels, so they look smaller on denser screens.
        preview.setPadding(30, 30, 30, 30);
        if (thumb != null) {
            ImageView image = new ImageView(activity);
            image.setImageBitmap(thumb);
            // Without a thumb, the preview row holds only the title.
            preview.addView(image, new LinearLayout.LayoutParams(120, 120));
        }
        preview.addView(row(activity, title));
        root.addView(preview);
        TextView share = row(activity, "分享给好友");
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent send = new Intent(Intent.ACTION_SEND);
                send.setType("text/plain");
                send.putExtra(Intent.EXTRA_SUBJECT, title);
                // The message is title, then text if it has non-blank content, then url, one per
                // line: title T, text "" and url U give T, a newline, U; text X gives T, X and U
                // on three lines. text must not be null because of trim.
                send.putExtra(Intent.EXTRA_TEXT, title + "\n" + (text.trim().isEmpty() ? "" : text + "\n") + url);
                activity.startActivity(Intent.createChooser(send, "分享到"));
                // window is final but assigned only after these listeners are built; this works
                // because a click can only arrive once the popup is shown, after the constructor
                // has finished.
                window.dismiss();
            }
        });
        root.addView(share);
        TextView cancel = row(activity, "取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                window.dismiss();
            }
        });
        root.addView(cancel);
        // Passing focusable true lets the popup take key events, so back can close it.
        window = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setOutsideTouchable(true);
        // Setting a background drawable lets outside touches and back dismiss the popup on older
        // platform versions.
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        window.showAtLocation(parent, gravity, x, y);
    }

    private static TextView row(Activity activity, String label) {
        TextView view = new TextView(activity);
        view.setText(label);
        view.setTextSize(16);
        view.setTextColor(Color.parseColor("#333333"));
        view.setGravity(Gravity.CENTER);
        view.setPadding(30, 36, 30, 36);
        return view;
    }
}
