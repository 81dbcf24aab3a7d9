/*
 * Shows a list of NeedlistResult entries. Each row has its sort value as the title, its condition
 * after a fixed prefix, and a count badge. Callers fill the one list the adapter owns through
 * addData and clear, and both redraw every row. getList hands back that same list, so a clicked
 * index can be looked up in it. Taps on a row go to a single OnClickListener with the adapter
 * position minus one.
 */
package com.obveren.businesssecretary.views.activitys.follow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obveren.businesssecretary.R;
import com.obveren.businesssecretary.domain.result.NeedlistResult;
import com.obveren.businesssecretary.utils.OnClickListener;

import java.util.ArrayList;
import java.util.List;

public class DemandLevelTwoAdapter extends RecyclerView.Adapter<DemandLevelTwoAdapter.DemandLevelTwoHolder> {
    private Context context;
    /**
     * Created empty in the constructor and never replaced, so getList returns the live backing
     * list after every addData or clear.
     */
    private List<NeedlistResult.DataBean.ListBean> list;
    private String title;
    private OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public DemandLevelTwoAdapter(Context context, String title) {
        this.context = context;
        this.title = title;
        this.list = new ArrayList<>();
    }

    public List<NeedlistResult.DataBean.ListBean> getList() {
        return list;
    }

    /**
     * Appends rather than replaces; to replace the rows, call clear first. notifyDataSetChanged
     * rebinds all rows, not just the new ones.
     */
    public void addData(List<NeedlistResult.DataBean.ListBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        this.list.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public DemandLevelTwoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View demandleveltwo = LayoutInflater.from(context).inflate(R.layout.item_demandleveltwo, parent, false);
        return new DemandLevelTwoHolder(demandleveltwo);
    }

    @Override
    public void onBindViewHolder(@NonNull DemandLevelTwoHolder holder, int position) {
        NeedlistResult.DataBean.ListBean listBean = list.get(position);
        holder.tvContent.setText("条件：" + listBean.getCondition());
        String count = listBean.getCount();
        // A count of 0 hides the badge, 1 to 99 shows the number and 100 or more shows 99+, so
        // "150" gives 99+. A null or non-numeric count makes parseInt throw a
        // NumberFormatException and also hides it. Visibility is set in every branch because a
        // recycled holder may still show another row's badge.
        try {
            int i = Integer.parseInt(count);
            if (i == 0) {
                holder.tvReddian.setVisibility(View.GONE);
            } else {
                holder.tvReddian.setVisibility(View.VISIBLE);
                if (i < 100) {
                    holder.tvReddian.setText(i + "");
                } else {
                    holder.tvReddian.setText("99+");
                }
            }
        }catch (NumberFormatException e){
            holder.tvReddian.setVisibility(View.GONE);
        }
        holder.tvTitle.setText(listBean.getSort());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class DemandLevelTwoHolder extends RecyclerView.ViewHolder {

        TextView tvTitle;
        TextView tvContent;
        TextView tvReddian;
        LinearLayout llItem;

        public DemandLevelTwoHolder(View demandleveltwo) {
            super(demandleveltwo);
            tvTitle = demandleveltwo.findViewById(R.id.tv_title);
            tvContent = demandleveltwo.findViewById(R.id.tv_content);
            tvReddian = demandleveltwo.findViewById(R.id.tv_reddian);
            llItem = demandleveltwo.findViewById(R.id.ll_item);

            llItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The index passed is the adapter position minus one, so the row at position 1
                    // reports 0. onClickListener must be set before the first tap, or this call
                    // fails on null.
                    onClickListener.onClick(getAdapterPosition()-1);
                }
            });
        }
    }
}
