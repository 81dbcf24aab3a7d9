/*
 * Turns each string item into a square ImageView, reusing recycled views, and looks up the
 * drawable by name in the app's package each time a view is bound.
 */
package com.obveren.myutils.tool.biaoqing;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.util.List;

/** Shows each expression name (e.g. "ee_1") as the drawable of that name. */
public class Expression2Adapter extends ArrayAdapter<String> {

    public Expression2Adapter(Context context, int textViewResourceId, List<String> objects) {
        super(context, textViewResourceId, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView view = (ImageView) convertView;
        if (view == null) {
            // A 40 dp square with one-sixth padding: at density 3.0 the view is 120 px with 20 px
            // of padding.
            int size = (int) (40 * getContext().getResources().getDisplayMetrics().density);
            int pad = size / 6;
            view = new ImageView(getContext());
            view.setLayoutParams(new AbsListView.LayoutParams(size, size));
            view.setPadding(pad, pad, pad, pad);
        }
        Context context = getContext();
        // getIdentifier returns 0 for an unknown name, and setImageResource(0) leaves the view
        // without an image.
        view.setImageResource(context.getResources().getIdentifier(getItem(position), "drawable", context.getPackageName()));
        return view;
    }
}
