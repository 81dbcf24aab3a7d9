/*
 * Lists publish records as cards showing a title, price, unit label, text and a cover image. Pages
 * are appended with addData and the list is emptied with clear, and each call refreshes every row.
 * onBindViewHolder builds the price unit label and loads the cover with Glide.
 */
package com.obveren.businesssecretary.views.activitys.me;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obveren.businesssecretary.R;
import com.obveren.businesssecretary.domain.result.ProvidelistResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 类    名：MyPublishAdapter
 */

public class MyPublishAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Owned by the adapter and starts empty, so getItemCount is 0 until addData is called. addAll
     * copies the records into this list.
     */
    private List<ProvidelistResult.DataBean.ListBean> list;

    public MyPublishAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    /**
     * Appends records in arrival order, then rebinds the whole list rather than just the inserted
     * range.
     */
    public void addData(List<ProvidelistResult.DataBean.ListBean> data) {
        list.addAll(data);
        notifyDataSetChanged();
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyPublishHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_rv_my_collections, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyPublishHolder publishHolder = (MyPublishHolder)holder;
        ProvidelistResult.DataBean.ListBean bean = list.get(position);
        publishHolder.tv_titlt.setText(bean.getTitle());
        // An empty unit shows the currency label alone. Otherwise the unit is joined to it with
        // "/", so unit "kg" gives "元/kg".
        if(list.get(position).getUnit().equals("")){
            publishHolder.tv_unit.setText("元");
        } else {
            publishHolder.tv_unit.setText("元/"+list.get(position).getUnit());
        }
        publishHolder.tv_mouth_price.setText(bean.getPrice());
        publishHolder.tv_content.setText(bean.getContent());
        // Only the first image is loaded; with an empty image list the row's picture is cleared.
        if(bean.getImages().size() != 0){
            // Glide ties the load to the ImageView, so this request replaces an earlier one still
            // pending for a recycled row.
            Glide.with(context).load(bean.getImages().get(0)).into(publishHolder.iv_content);
        } else {
            // Clearing the request as well as the drawable stops an earlier load for this recycled
            // row from filling in the image later.
            Glide.clear(publishHolder.iv_content);
            publishHolder.iv_content.setImageDrawable(null);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    /**
     * The edit, delete and match-user views are declared but not looked up.
     */
    class MyPublishHolder extends RecyclerView.ViewHolder {
        LinearLayout itemLL;
        View lineView;
        ImageView iv_delete, iv_edit, iv_content;
        TextView tv_titlt, tv_unit, tv_mouth_price,tv_content, tv_match_user;
        /**
         * Looks up the displayed views once per inflated row, so binding only sets content.
         */
        public MyPublishHolder(View itemView) {
            super(itemView);
            itemLL = (LinearLayout) itemView.findViewById(R.id.ll_item);
            lineView = itemView.findViewById(R.id.lineView);
            iv_content = (ImageView) itemView.findViewById(R.id.iv_content);
            tv_titlt = (TextView) itemView.findViewById(R.id.tv_titlt);
            tv_unit = (TextView) itemView.findViewById(R.id.tv_unit);
            tv_mouth_price = (TextView) itemView.findViewById(R.id.tv_mouth_price);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
        }
    }
}
