/*
 * Keeps a growing list of demand entries and inflates rows from an attention layout, each holder
 * finding its container and divider views once. addData appends a batch and clear empties the
 * list; both then redraw the whole list with notifyDataSetChanged.
 */
package com.obveren.businesssecretary.views.activitys.me;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.obveren.businesssecretary.R;
import com.obveren.businesssecretary.domain.result.NeedlistResult;

import java.util.ArrayList;
import java.util.List;

public class MyAttentionAdapter extends RecyclerView.Adapter{
    private Context context;
    private List<NeedlistResult.DataBean.ListBean> list;

    public MyAttentionAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    public void addData(List<NeedlistResult.DataBean.ListBean> list){
        // Appends rather than replaces; to start over from an empty list, call clear first.
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void clear(){
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyAttentionHolder(LayoutInflater.from(context).inflate(R.layout.item_rv_my_attention, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 10;
    }

    class MyAttentionHolder extends RecyclerView.ViewHolder{
        LinearLayout itemLL;
        View lineView;
        /**
         * Looks up the row views once per holder, so a recycled row needs no new search.
         */
        public MyAttentionHolder(View itemView) {
            super(itemView);
            itemLL = (LinearLayout) itemView.findViewById(R.id.ll_item);
            lineView = itemView.findViewById(R.id.lineView);
        }
    }

}
