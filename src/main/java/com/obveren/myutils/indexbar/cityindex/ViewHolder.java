/*
 * Wraps one inflated item view and finds child views by id, caching each found view in a
 * SparseArray so later binds skip findViewById. setText and setOnClickListener return the holder
 * so calls can be chained.
 */
package com.obveren.myutils.indexbar.cityindex;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** A holder over one inflated layout that finds its child views by id. */
public class ViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public ViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            // A missing id stores null, which the next call reads as a miss and searches again.
            views.put(viewId, view);
        }
        // The cast is unchecked, so a wrong view type fails where it is used; for example, setText
        // on an id that is not a TextView throws ClassCastException.
        return (T) view;
    }

    public ViewHolder setText(int viewId, CharSequence text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    public ViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }
}
