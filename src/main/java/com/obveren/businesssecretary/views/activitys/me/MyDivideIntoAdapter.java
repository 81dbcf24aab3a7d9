/*
 * Backs the share list. It keeps its own list of entries, which addData extends and clear empties.
 * Each change redraws the whole list. Each row shows an entry's source, creation time and money
 * prefixed with '+'.
 */
package com.obveren.businesssecretary.views.activitys.me;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obveren.businesssecretary.R;
import com.obveren.businesssecretary.domain.result.MyFromResult;

import java.util.ArrayList;
import java.util.List;

public class MyDivideIntoAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Owned by the adapter. addData copies the given rows into it, so later changes to the
     * caller's list do not reach it.
     */
    private List<MyFromResult.DataBean.ListBean> list;
    public MyDivideIntoAdapter(Context context) {
        this.context = context;
        list=new ArrayList<>();
    }

    /**
     * Appends and never replaces, so callers must clear first to start over. An empty list adds
     * nothing but still redraws.
     */
    public void addData(List<MyFromResult.DataBean.ListBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets the RecyclerView attach the row itself.
        return new MyDivideIntoHolder(LayoutInflater.from(context).inflate(R.layout.item_rv_my_divide_into,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyDivideIntoHolder divideHolder=(MyDivideIntoHolder)holder;
        MyFromResult.DataBean.ListBean listBean=list.get(position);
        divideHolder.tv_name.setText(listBean.getFrom());
        divideHolder.tv_time.setText(listBean.getCreate_time());
        // Example: a money value of 5.00 displays as +5.00.
        divideHolder.tv_price.setText("+"+listBean.getMoney());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyDivideIntoHolder extends RecyclerView.ViewHolder{
        View lineView;
        LinearLayout itemLL;
        TextView tv_name;
        TextView tv_price;
        TextView tv_time;

        public MyDivideIntoHolder(View itemView) {
            super(itemView);
            itemLL=(LinearLayout)itemView.findViewById(R.id.ll_item);
            lineView=itemView.findViewById(R.id.lineView);
            tv_name=(TextView)itemView.findViewById(R.id.tv_name);
            tv_price=(TextView)itemView.findViewById(R.id.tv_price);
            tv_time=(TextView)itemView.findViewById(R.id.tv_time);
        }
    }
    /**
     * The activity calls this before every reload from page 1.
     */
    public void clear(){
        list.clear();
        notifyDataSetChanged();
    }
}
