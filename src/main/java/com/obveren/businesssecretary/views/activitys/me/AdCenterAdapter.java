/*
 * Holds the rows of the ad center list and draws each one as a cover image, title, expiry time and
 * area. The owning screen feeds it through addData, which appends a page, and clear, which empties
 * it; both redraw the whole list. Each bound row gets three tap targets. The image opens a
 * one-picture gallery, the row opens AdDetailsActivity, and a renew button, shown only for status
 * "9", opens AdvertisementPayActivity with type "xufei". All three start their activity from the
 * stored context with FLAG_ACTIVITY_NEW_TASK.
 */
package com.obveren.businesssecretary.views.activitys.me;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obveren.businesssecretary.R;
import com.obveren.businesssecretary.domain.result.AdvertlistResult;
import com.obveren.businesssecretary.views.activitys.home.PhotosGalleryActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告中心列表适配器
 */

public class AdCenterAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Starts empty and is never replaced, only appended to or cleared, so the caller's page logic
     * decides what it holds.
     */
    private List<AdvertlistResult.DataBean.ListBean> list;

    public AdCenterAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    /**
     * Appends after the current rows, so a caller that wants to replace the rows must call clear
     * first.
     */
    public void addData(List<AdvertlistResult.DataBean.ListBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void clear(){
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AdCenterHolder(LayoutInflater.from(context).inflate(R.layout.item_rv_ad_center, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        AdCenterHolder h = (AdCenterHolder) holder;
        // Glide loads the cover into the image view of the reused holder.
        Glide.with(context).load(list.get(position).getCover()).into(h.iv_image);
        h.tv_title.setText(list.get(position).getSort());
        h.tv_time.setText("广告到期时间："+list.get(position).getEnd_time());
        h.tv_area.setText("广告发布区域："+list.get(position).getArea());
        // Status "9" greys the title and time and shows the renew button, and every other status
        // resets all three. Both branches are needed because a recycled holder still carries the
        // previous row's colors and visibility.
        if (list.get(position).getStatus().equals("9")){
            h.tv_xufei.setVisibility(View.VISIBLE);
            h.tv_time.setTextColor(Color.parseColor("#7c7f84"));
            h.tv_title.setTextColor(Color.parseColor("#7c7f84"));
        }else {
            h.tv_time.setTextColor(Color.parseColor("#333333"));
            h.tv_xufei.setVisibility(View.GONE);
            h.tv_title.setTextColor(Color.parseColor("#333333"));
        }
        // These listeners capture position at bind time and read the list at tap time. They are
        // replaced on every bind.
        h.iv_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The gallery receives a one-element URL list, an empty types extra and start
                // index 0.
                ArrayList<String> urls = new ArrayList<>();
                urls.add(list.get(position).getCover());
                Intent intent = new Intent(context, PhotosGalleryActivity.class);
                intent.putExtra("image_urls", urls);
                intent.putExtra("image_urls_types", "");
                // NEW_TASK allows the activity to start even when the stored context is not an
                // Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("image_index", 0);
                context.startActivity(intent);
            }
        });
        h.itemLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,AdDetailsActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("id",list.get(position).getId());
                context.startActivity(intent);
            }
        });
        h.tv_xufei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AdvertisementPayActivity.class);
                intent.putExtra("id", list.get(position).getId());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("content",list.get(position).getSort());
                intent.putExtra("type", "xufei");
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up each row view by id once, when the holder is created, so that binding does no
     * lookups.
     */
    class AdCenterHolder extends RecyclerView.ViewHolder {

        TextView tv_title,tv_time,tv_area, tv_xufei;
        ImageView iv_image;
        View lineView;
        LinearLayout itemLL;

        public AdCenterHolder(View itemView) {
            super(itemView);
            itemLL = (LinearLayout) itemView.findViewById(R.id.ll_item);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_xufei = (TextView) itemView.findViewById(R.id.tv_xufei);
            tv_area = (TextView) itemView.findViewById(R.id.tv_area);
            iv_image = (ImageView) itemView.findViewById(R.id.iv_image);
            lineView = itemView.findViewById(R.id.lineView);

        }
    }

}
