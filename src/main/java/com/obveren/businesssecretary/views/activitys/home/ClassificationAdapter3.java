/*
 * Shows SortBean names in item_classification1 rows with the arrow hidden, giving every row the
 * same #ededed background. addData() appends beans and clear() removes them. A tap forwards the
 * row's adapter position to an OnClickListener set from outside. isSelection() records a single
 * selected bean in the beans' select flags, but binding here does not read that flag.
 */
package com.obveren.businesssecretary.views.activitys.home;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obveren.businesssecretary.R;
import com.obveren.businesssecretary.domain.result.IndexSortResult;
import com.obveren.businesssecretary.utils.OnClickListener;

import java.util.ArrayList;
import java.util.List;

public class ClassificationAdapter3 extends RecyclerView.Adapter<ClassificationAdapter3.ClassificationHolder> {

    private Context context;
    private List<IndexSortResult.DataBean.SortBean> list;
    /**
     * The only background any row receives; there is no variant for unselected rows.
     */
    private final ColorDrawable xuanze;

    public void clear(){
        list.clear();
        notifyDataSetChanged();
    }

    private OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    //在构造函数常见drawable
    public ClassificationAdapter3(Context context) {
        this.context = context;
        list = new ArrayList<>();
        xuanze = new ColorDrawable(Color.parseColor("#ededed"));

    }

    /**
     * Adds references to the caller's beans, so flags written by isSelection() are visible to any
     * other holder of those objects.
     */
    public void addData(List<IndexSortResult.DataBean.SortBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public ClassificationHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_classification1, parent, false);
        return new ClassificationHolder(view);
    }

    @Override
    public void onBindViewHolder(ClassificationHolder holder, int position) {

        IndexSortResult.DataBean.SortBean sortBean = list.get(position);
        // The background is reset on every bind, so a recycled holder cannot keep a different one.
        // Text color is never set here, so rows keep the layout's color.
        holder.ll_item.setBackground(xuanze);
        holder.tv_title.setText(sortBean.getName());

    }

    /**
     * Leaves exactly one bean flagged: all flags are cleared, then adapterPosition's flag is set
     * and all rows are rebound. NO_POSITION is ignored, and other indexes outside the list throw.
     */
    public void isSelection(int adapterPosition) {
        if (adapterPosition != RecyclerView.NO_POSITION) {
            for (int i = 0; i < list.size(); i++) {
                IndexSortResult.DataBean.SortBean sortBean = list.get(i);
                sortBean.setSelect(false);
                list.set(i, sortBean);
            }
            IndexSortResult.DataBean.SortBean sortBean = list.get(adapterPosition);
            sortBean.setSelect(true);
            list.set(adapterPosition, sortBean);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ClassificationHolder extends RecyclerView.ViewHolder {

        private LinearLayout ll_item;
        private TextView tv_title;
        private ImageView iv_jiantou;

        public ClassificationHolder(View itemView) {
            super(itemView);
            ll_item = itemView.findViewById(R.id.ll_item);
            tv_title = itemView.findViewById(R.id.tv_title);
            iv_jiantou = itemView.findViewById(R.id.iv_jiantou);
            iv_jiantou.setVisibility(View.GONE);
            ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Checking at tap time drops clicks on a holder that is being removed, whose
                    // position is NO_POSITION.
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                        onClickListener.onClick(getAdapterPosition());
                    }
                }
            });
        }
    }
}
