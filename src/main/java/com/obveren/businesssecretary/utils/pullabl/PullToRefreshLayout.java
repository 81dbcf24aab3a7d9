/*
 * A RelativeLayout that adds a two-callback listener type and two finish methods, each taking an
 * int result.
 */
package com.obveren.businesssecretary.utils.pullabl;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The layout MyPullListener answers. No screen holds one, so nothing pulls it: only the listener
 * interface and the two finish calls MyPullListener makes are here.
 */
public class PullToRefreshLayout extends RelativeLayout {

    public interface OnRefreshListener {
        /**
         * Each callback is handed the layout itself, so the listener can call refreshFinish or
         * loadmoreFinish on it when its work ends.
         */
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    /**
     * Only the two-argument constructor exists, and it is the one XML inflation calls.
     */
    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void refreshFinish(int refreshResult) {
    }

    public void loadmoreFinish(int refreshResult) {
    }
}
