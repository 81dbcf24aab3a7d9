/*
 * Lists CityBean names as code-built TextView rows in a RecyclerView and passes a row tap to one
 * registered OnClickListener together with the adapter's current list. The list is held by
 * reference. setDatas swaps it without notifying, so the caller must call notifyDataSetChanged
 * itself. clear empties the held list in place, which also empties the caller's list, and then
 * refreshes.
 */
package com.obveren.myutils.indexbar.cityindex;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/** One row per city name; a click reports the row's position in this adapter's own list. */
public class CityAdapter extends RecyclerView.Adapter<CityAdapter.CityHolder> {
    private final Context context;
    /**
     * May be null; getItemCount treats null as an empty list, and clear skips the clear call.
     */
    private List<CityBean> mDatas;
    private OnClickListener onClickListener;

    public CityAdapter(Context context, List<CityBean> datas) {
        this.context = context;
        this.mDatas = datas;
    }

    /**
     * Nothing is notified here, so the RecyclerView keeps showing the old rows until the caller
     * triggers a refresh.
     */
    public void setDatas(List<CityBean> datas) {
        mDatas = datas;
    }

    public List<CityBean> getDatas() {
        return mDatas;
    }

    public void clear() {
        if (mDatas != null) {
            mDatas.clear();
        }
        notifyDataSetChanged();
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @NonNull
    @Override
    public CityHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Sizes are given in dp and converted to pixels: at density 2.0 a row is 88 px tall with
        // 32 px of padding on each side.
        float density = context.getResources().getDisplayMetrics().density;
        TextView tv = new TextView(context);
        tv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (44 * density)));
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setPadding((int) (16 * density), 0, (int) (16 * density), 0);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv.setTextColor(0xff333333);
        tv.setBackgroundColor(0xffffffff);
        return new CityHolder(tv);
    }

    @Override
    public void onBindViewHolder(@NonNull CityHolder holder, final int position) {
        holder.tvCity.setText(mDatas.get(position).getCity());
        // The listener field is read at click time, so a listener set after binding still receives
        // clicks. The position is the one passed at bind time and counts only this adapter's rows,
        // never header rows added by a wrapping adapter.
        holder.tvCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onClick(position, mDatas);
                }
            }
        });
    }

    public static class CityHolder extends RecyclerView.ViewHolder {
        final TextView tvCity;

        CityHolder(TextView itemView) {
            super(itemView);
            tvCity = itemView;
        }
    }

    public interface OnClickListener {
        void onClick(int position, List<CityBean> datas);
    }
}
