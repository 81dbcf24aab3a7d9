/*
 * Wraps another adapter and puts header rows in front of its rows. Positions below the header
 * count are headers; every later position is reduced by the header count before it reaches the
 * inner adapter, so the inner adapter keeps seeing 0-based positions. A header's view type is its
 * layout resource id, which is how onCreateViewHolder tells headers apart and inflates them into
 * the shared ViewHolder for a subclass to fill in onBindHeaderHolder.
 */
package com.obveren.myutils.indexbar.cityindex;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Puts header rows (each a layout id with a data object, bound by onBindHeaderHolder) above the
 * wrapped adapter's rows. The wrapped adapter is told its own positions.
 */
public abstract class HeaderRecyclerAndFooterWrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Stored through an unchecked conversion from the raw Adapter type passed to the constructor.
     */
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> inner;
    private final List<Integer> headerLayouts = new ArrayList<>();
    private final List<Object> headerDatas = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public HeaderRecyclerAndFooterWrapperAdapter(RecyclerView.Adapter adapter) {
        inner = adapter;
    }

    protected abstract void onBindHeaderHolder(ViewHolder holder, int headerPos, int layoutId, Object o);

    /**
     * Headers appear in call order. No change is notified, so headers added after the list is
     * shown appear only after a refresh.
     */
    public void setHeaderView(int layoutId, Object data) {
        headerLayouts.add(layoutId);
        headerDatas.add(data);
    }

    public int getHeaderViewCount() {
        return headerLayouts.size();
    }

    @Override
    public int getItemCount() {
        return getHeaderViewCount() + inner.getItemCount();
    }

    /**
     * With two headers, position 2 asks the inner adapter for the view type of its position 0.
     */
    @Override
    public int getItemViewType(int position) {
        // a header's view type is its layout id
        return position < getHeaderViewCount() ? headerLayouts.get(position) : inner.getItemViewType(position - getHeaderViewCount());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inner view types must differ from every header layout id, since any matching type is
        // inflated here as a header.
        if (headerLayouts.contains(viewType)) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));
        }
        return inner.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (position < getHeaderViewCount()) {
            // The cast holds because every header holder is created above as a ViewHolder.
            onBindHeaderHolder((ViewHolder) holder, position, headerLayouts.get(position), headerDatas.get(position));
        } else {
            // With two headers, adapter position 5 is bound as inner position 3.
            inner.onBindViewHolder(holder, position - getHeaderViewCount());
        }
    }
}
