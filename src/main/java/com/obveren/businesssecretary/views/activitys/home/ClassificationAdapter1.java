/*
 * Shows SortBean categories as rows and draws one row as selected, using each bean's select flag.
 * A selected row gets the #f5f5f5 background and #6392ff text; other rows get white and #686868.
 * Rows are appended by addData() and emptied by clear(). A tap passes the row's position to an
 * OnClickListener set from outside, and the holder changes no flags itself, so isSelection() moves
 * the highlight.
 */
package com.obveren.businesssecretary.views.activitys.home;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obveren.businesssecretary.R;
import com.obveren.businesssecretary.domain.result.IndexSortResult;
import com.obveren.businesssecretary.utils.OnClickListener;

import java.util.ArrayList;
import java.util.List;

public class ClassificationAdapter1 extends RecyclerView.Adapter<ClassificationAdapter1.ClassificationHolder> {

    private Context context;
    /**
     * Returned as is by getList(), so changes made through that reference show on the next rebind.
     */
    private List<IndexSortResult.DataBean.SortBean> list;
    private final ColorDrawable xuanze;
    private final ColorDrawable noxuanze;
    private int colortrue;
    private int colorfalse;

    private OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public List<IndexSortResult.DataBean.SortBean> getList() {
        return list;
    }
    public void clear(){
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * Makes the bean at adapterPosition the only selected one by clearing every flag, setting that
     * one and rebinding all rows. NO_POSITION (-1) is ignored, and any other index outside
     * 0..size-1 makes list.get throw. Example: flags [true,false,false] with isSelection(2) become
     * [false,false,true].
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

    //在构造函数常见drawable
    public ClassificationAdapter1(Context context) {
        this.context = context;
        list = new ArrayList<>();
        xuanze = new ColorDrawable(Color.parseColor("#f5f5f5"));
        noxuanze = new ColorDrawable(Color.parseColor("#ffffff"));
        colortrue = Color.parseColor("#6392ff");
        colorfalse = Color.parseColor("#686868");
    }

    public void addData(List<IndexSortResult.DataBean.SortBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public ClassificationHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passes the parent for layout params but attachToRoot false, because RecyclerView
        // attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_classification1, parent, false);
        return new ClassificationHolder(view);
    }

    @Override
    public void onBindViewHolder(ClassificationHolder holder, int position) {

        IndexSortResult.DataBean.SortBean sortBean = list.get(position);

        // Both branches set background and text color because holders are reused; setting them in
        // only one branch would leave a recycled row styled for its previous bean.
        if (sortBean.isSelect()){
            holder.ll_item.setBackground(xuanze);
            holder.tv_title.setTextColor(colortrue);
        }else {
            holder.tv_title.setTextColor(colorfalse);
            holder.ll_item.setBackground(noxuanze);
        }
        holder.tv_title.setText(sortBean.getName());

    }
    @Override
    public int getItemCount() {
        return list.size();
    }

    class ClassificationHolder extends RecyclerView.ViewHolder {

        private LinearLayout ll_item;
        private TextView tv_title;


        public ClassificationHolder(View itemView) {
            super(itemView);
            ll_item = itemView.findViewById(R.id.ll_item);
            tv_title = itemView.findViewById(R.id.tv_title);

            ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at tap time, not captured at bind time, so it stays
                    // right after inserts or removals. A holder being removed reports NO_POSITION
                    // and its tap is dropped.
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                        onClickListener.onClick(getAdapterPosition());
                    }
                }
            });
        }
    }
}
