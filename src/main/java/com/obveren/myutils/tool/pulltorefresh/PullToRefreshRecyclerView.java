/*
 * Adds a pull-down refresh row and a load-more footer around any RecyclerView adapter.
 * onTouchEvent turns a downward drag at the top into refresh-row height, at half the finger's
 * travel. On release the row either holds at the threshold and calls onRefresh, or collapses.
 * onScrollStateChanged calls onLoadMore when scrolling stops with the last row attached. The
 * refreshing and loadingMore flags block repeats until the owner calls setRefreshComplete or
 * setLoadMoreComplete, and WrapAdapter maps positions and view types to the owner's adapter.
 */
package com.obveren.myutils.tool.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView with pull-to-refresh and load-more. The user's adapter is wrapped: adapter
 * position 0 is the refresh header (zero height unless pulled), then the added header views, then
 * the user's rows, then the load-more footer. Pulling down past a threshold calls onRefresh;
 * coming to rest at the end calls onLoadMore.
 */
public class PullToRefreshRecyclerView extends RecyclerView {
    /**
     * Negative view types mark the extra rows, and header k gets TYPE_HEADER - k. The owner's
     * adapter must avoid these values.
     */
    private static final int TYPE_REFRESH = -1000;
    private static final int TYPE_FOOTER = -1001;
    private static final int TYPE_HEADER = -2000;

    private final List<View> headers = new ArrayList<>();
    private final TextView refreshHeader;
    private final TextView footer;
    /**
     * 60 dp in pixels (180 px at density 3). It is both the pull height that triggers a refresh
     * and the height held while refreshing.
     */
    private final int threshold;
    private PullToRefreshListener listener;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean refreshing;
    private boolean loadingMore;
    /**
     * Raw y of the last touch event. -1 means no gesture is in progress, so the next event of any
     * kind sets a baseline.
     */
    private float lastY = -1;
    private WrapAdapter wrapAdapter;

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        threshold = (int) (60 * context.getResources().getDisplayMetrics().density);
        refreshHeader = new TextView(context);
        refreshHeader.setGravity(Gravity.CENTER);
        refreshHeader.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        footer.setText("正在加载...");
        footer.setPadding(0, threshold / 4, 0, threshold / 4);
        footer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        footer.setVisibility(GONE);
    }

    public void addHeaderView(View view) {
        headers.add(view);
        // Every row after a new header shifts by one, so the whole list is refreshed.
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (wrapAdapter != null) {
            // The old wrapper stops listening to its inner adapter before a new one replaces it.
            wrapAdapter.detach();
        }
        wrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(wrapAdapter);
    }

    public void setPullToRefreshListener(PullToRefreshListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        if (!enabled) {
            // Turning load-more off also hides the footer and clears any load in progress.
            setLoadMoreComplete();
        }
    }

    public void setRefreshComplete() {
        refreshing = false;
        setHeaderHeight(0);
    }

    public void setLoadMoreComplete() {
        loadingMore = false;
        footer.setVisibility(GONE);
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = refreshHeader.getLayoutParams();
        // Negative heights, from dragging back up, are floored at 0.
        lp.height = Math.max(0, height);
        refreshHeader.setLayoutParams(lp);
        // The label has three states: refreshing first, then at or past the threshold, then below
        // it.
        refreshHeader.setText(refreshing ? "正在刷新..." : height >= threshold ? "释放立即刷新" : "下拉刷新");
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Gives a baseline when no ACTION_DOWN was seen for this gesture.
        if (lastY == -1) {
            lastY = e.getRawY();
        }
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw screen coordinates stay steady while the list and its rows move under the
                // finger.
                float dy = e.getRawY() - lastY;
                lastY = e.getRawY();
                int height = refreshHeader.getLayoutParams().height;
                // The header changes only at the top and only when not refreshing. Once it shows,
                // upward moves shrink it too. Height follows half the finger's travel: a 120 px
                // drag adds 60 px.
                if (pullRefreshEnabled && !refreshing && isOnTop() && (dy > 0 || height > 0)) {
                    setHeaderHeight(height + (int) (dy / 2));
                    // Consumed without calling super, so the list does not scroll while the header
                    // is pulled.
                    return true;
                }
                break;
            // Up, cancel and other actions end the gesture. At or past the threshold, with a
            // listener set, the header holds at threshold height and onRefresh runs; otherwise it
            // collapses to 0.
            default:
                lastY = -1;
                if (!refreshing && refreshHeader.getLayoutParams().height > 0) {
                    if (refreshHeader.getLayoutParams().height >= threshold && listener != null) {
                        refreshing = true;
                        setHeaderHeight(threshold);
                        listener.onRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    /** The refresh header (row 0) is laid out at the top of the list. */
    private boolean isOnTop() {
        // True only while the refresh row is attached and sits at or below the top padding, which
        // is the list showing its first position.
        return refreshHeader.getParent() == this && refreshHeader.getTop() >= getPaddingTop();
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Load-more starts only when scrolling has stopped, and never during a refresh or an
        // earlier load.
        if (state != SCROLL_STATE_IDLE || listener == null || !loadingMoreEnabled || loadingMore
                || refreshing || getChildCount() == 0 || wrapAdapter == null) {
            return;
        }
        // This fires once the footer, the last position, is attached. With one header and 20 rows
        // the count is 1 + 1 + 20 + 1 = 23, and the footer is position 22.
        int last = getChildAdapterPosition(getChildAt(getChildCount() - 1));
        if (last >= wrapAdapter.getItemCount() - 1) {
            loadingMore = true;
            // The footer is shown before the call, so the owner can hide it again from inside
            // onLoadMore.
            footer.setVisibility(VISIBLE);
            listener.onLoadMore();
        }
    }

    private class WrapAdapter extends Adapter<ViewHolder> {
        private final Adapter<ViewHolder> inner;
        /**
         * Repeats the inner adapter's notifyDataSetChanged on the wrapper, which is the adapter
         * the list observes.
         */
        private final AdapterDataObserver observer = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        };

        @SuppressWarnings("unchecked")
        WrapAdapter(Adapter adapter) {
            inner = adapter;
            inner.registerAdapterDataObserver(observer);
        }

        void detach() {
            inner.unregisterAdapterDataObserver(observer);
        }

        private int offset() {
            // The refresh row plus one row per header. Inner position p sits at p + offset(), so
            // with two headers inner 0 is list position 3.
            return 1 + headers.size();
        }

        @Override
        public int getItemCount() {
            // Never less than two, the refresh row and the footer, even when the inner adapter is
            // empty.
            return offset() + inner.getItemCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_REFRESH;
            }
            if (position < offset()) {
                // Header i, at list position i + 1, gets type -2000 - i. Each header is then its
                // own type, and onCreateViewHolder can find it again.
                return TYPE_HEADER - (position - 1);
            }
            if (position == getItemCount() - 1) {
                return TYPE_FOOTER;
            }
            return inner.getItemViewType(position - offset());
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view;
            if (viewType == TYPE_REFRESH) {
                view = refreshHeader;
            } else if (viewType == TYPE_FOOTER) {
                view = footer;
            } else if (viewType <= TYPE_HEADER && TYPE_HEADER - viewType < headers.size()) {
                view = headers.get(TYPE_HEADER - viewType);
                if (view.getLayoutParams() == null) {
                    view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                }
            } else {
                return inner.onCreateViewHolder(parent, viewType);
            }
            // Every holder of these types wraps the same view object, and a view can have only one
            // parent. So it is first taken off any earlier parent.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            ViewHolder holder = new ViewHolder(view) {
            };
            // Not recyclable, so the pool never hands these one-off views to another position.
            holder.setIsRecyclable(false);
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Only the owner's rows are bound, with the position shifted back. The extra rows show
            // fixed views and need no binding.
            int p = position - offset();
            if (p >= 0 && p < inner.getItemCount()) {
                inner.onBindViewHolder(holder, p);
            }
        }
    }
}
