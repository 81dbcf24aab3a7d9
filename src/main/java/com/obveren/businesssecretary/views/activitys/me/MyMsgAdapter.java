/*
 * Shows notice records in a RecyclerView, one row per record. Callers append records with addData
 * or empty the list with clear, and each call refreshes every row. For each row, onBindViewHolder
 * maps the record's type code to a fixed heading and picks text colors from its status code.
 */
package com.obveren.businesssecretary.views.activitys.me;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obveren.businesssecretary.R;
import com.obveren.businesssecretary.domain.result.MynoticeResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 类    名：MyMsgAdapter
 */

public class MyMsgAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Owned by the adapter and created empty in the constructor, so getItemCount is 0 until the
     * first addData. addAll copies the records in, so the caller's list object is not kept.
     */
    private List<MynoticeResult.DataBean.ListBean> list;
    public MyMsgAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    /**
     * Appends after the existing rows, so calls for pages 1, 2 and 3 build one continuous list.
     * notifyDataSetChanged rebinds every row, not only the new range.
     */
    public void addData(List<MynoticeResult.DataBean.ListBean> data) {
        list.addAll(data);
        notifyDataSetChanged();
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyMsgHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_rv_my_msg, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MynoticeResult.DataBean.ListBean bean = list.get(position);
        // The cast holds because onCreateViewHolder returns a MyMsgHolder for every viewType.
        MyMsgHolder msgHolder = (MyMsgHolder)holder;

        // Codes "1" and "2" share one heading and "4" and "5" share another. Codes "3", "6" and
        // "7" each get their own heading, and any other code, such as "9", falls to the final
        // default heading.
        String type = bean.getType();
        if(type.equals("1") || type.equals("2")){
            msgHolder.tv_name.setText("维护费到期");
        } else if(type.equals("3")){
            msgHolder.tv_name.setText("返佣");
        }else if(type.equals("4") || type.equals("5")){
            msgHolder.tv_name.setText("广告到期");
        }else if(type.equals("6")){
            msgHolder.tv_name.setText("关注");
        }else if(type.equals("7")){
            msgHolder.tv_name.setText("匹配");
        }else {
            msgHolder.tv_name.setText("系统消息");
        }
        msgHolder.tv_status.setText(bean.getContent());
        msgHolder.tv_time.setText(bean.getCreate_time());
        // Both branches set all three colors, so a recycled holder never keeps the previous row's
        // colors. Status "0" gets three distinct colors, while any other status, such as "1",
        // paints name, time and content in one shared color.
        if(bean.getStatus().equals("0")){
            msgHolder.tv_name.setTextColor(Color.parseColor("#333333"));
            msgHolder.tv_time.setTextColor(Color.parseColor("#7c7f84"));
            msgHolder.tv_status.setTextColor(Color.parseColor("#303541"));
        } else {
            msgHolder.tv_name.setTextColor(Color.parseColor("#a5a5a5"));
            msgHolder.tv_time.setTextColor(Color.parseColor("#a5a5a5"));
            msgHolder.tv_status.setTextColor(Color.parseColor("#a5a5a5"));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    /**
     * Caches the row's text views, found once when the row is inflated, so each bind only sets
     * text and colors.
     */
    class MyMsgHolder extends RecyclerView.ViewHolder {
        LinearLayout itemLL;
        View lineView;
        TextView tv_name, tv_time, tv_status;
        public MyMsgHolder(View itemView) {
            super(itemView);
            itemLL = (LinearLayout) itemView.findViewById(R.id.ll_item);
            lineView = itemView.findViewById(R.id.lineView);

            tv_name = (TextView)itemView.findViewById(R.id.tv_name);
            tv_time = (TextView)itemView.findViewById(R.id.tv_time);
            tv_status = (TextView)itemView.findViewById(R.id.tv_status);

        }
    }
}
