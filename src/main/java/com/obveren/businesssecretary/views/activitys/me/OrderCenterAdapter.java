/*
 * Shows order records in a RecyclerView, one row per entry, with a price, a creation time and a
 * title chosen from the order type. Callers append entries with addData and empty the list with
 * clear, and both redraw the whole list. Each holder finds its child views once, and
 * onBindViewHolder fills them from the entry at the row's position.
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
import com.obveren.businesssecretary.domain.result.MyorderResult;

import java.util.ArrayList;
import java.util.List;

public class OrderCenterAdapter extends RecyclerView.Adapter {
    private Context context;

    /**
     * Starts empty and is owned by the adapter, so it changes only through addData and clear.
     */
    private List<MyorderResult.DataBean.ListBean> list;

    public OrderCenterAdapter(Context context) {
        this.context = context;
        this.list = new ArrayList<>();
    }

    /**
     * Appends and does not replace, so passing the same entries twice shows them twice; call clear
     * first to load a fresh set.
     */
    public void addData(List<MyorderResult.DataBean.ListBean> resultLists) {
        this.list.addAll(resultLists);
        notifyDataSetChanged();
    }

    public void clear() {
        this.list.clear();
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OrderCenterHolder(LayoutInflater.from(context).inflate(R.layout.item_rv_order_center, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyorderResult.DataBean.ListBean data = list.get(position);
        OrderCenterHolder myHolder = (OrderCenterHolder) holder;

        // The amount is shown as returned after the yuan sign, with no rounding or padding done
        // here.
        myHolder.tv_price.setText("￥"+data.getMoney());

        myHolder.tv_time.setText(data.getCreate_time());
        // Types "1" and "3" get the maintenance-fee title, and any other value, such as "2", gets
        // the advertising-fee title; getType must not be null here.
        if(data.getType().equals("1") ||data.getType().equals("3")){
            myHolder.tv_titler.setText("购买维护费费用");
        }else {
            myHolder.tv_titler.setText("购买广告费费用");
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Keeps references to the row's child views so binding does not search the layout on every
     * scroll.
     */
    class OrderCenterHolder extends RecyclerView.ViewHolder {
        TextView tv_titler;
        TextView tv_price;
        TextView tv_time;
        LinearLayout itemLL;
        View lineView;
        public OrderCenterHolder(View itemView) {
            super(itemView);
            itemLL = (LinearLayout) itemView.findViewById(R.id.ll_item);
            lineView = itemView.findViewById(R.id.lineView);
            tv_titler = itemView.findViewById(R.id.tv_titler);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_time = itemView.findViewById(R.id.tv_time);
        }
    }
}
