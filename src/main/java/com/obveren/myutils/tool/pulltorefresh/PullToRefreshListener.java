/*
 * Receives the refresh and load-more requests of PullToRefreshRecyclerView.
 */
package com.obveren.myutils.tool.pulltorefresh;

public interface PullToRefreshListener {
    void onRefresh();

    void onLoadMore();
}
