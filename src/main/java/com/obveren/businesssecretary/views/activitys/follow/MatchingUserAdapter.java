/*
 * Shows one row per matched user with an avatar and a name, using one row layout and no view
 * types. The list is owned here: addData appends, clear empties, and both redraw every row.
 * getList returns the same list so the activity can map a tapped index to a user. A tap on a row's
 * iv_playphone view goes to a single OnClickListener.
 */
package com.obveren.businesssecretary.views.activitys.follow;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obveren.businesssecretary.R;
import com.obveren.businesssecretary.domain.result.MatchingUserResult;
import com.obveren.businesssecretary.utils.OnClickListener;
import com.obveren.myutils.widght.StrokeCircularImageView;

import java.util.ArrayList;
import java.util.List;

public class MatchingUserAdapter extends RecyclerView.Adapter{
    private Context context;
    private List<MatchingUserResult.DataBean.ListBean> list;
    private OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public MatchingUserAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    public List<MatchingUserResult.DataBean.ListBean> getList() {
        return list;
    }

    public void addData(List<MatchingUserResult.DataBean.ListBean> list){
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void clear(){
        this.list.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_rv_my_team, viewGroup, false);
        return new MatchingUserHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        MatchingUserHolder holder = (MatchingUserHolder) viewHolder;
        // i is used directly as the list index, since this adapter adds no header of its own.
        MatchingUserResult.DataBean.ListBean listBean = list.get(i);

        // An empty or missing avatar skips the Glide request and shows the default head.
        if (!TextUtils.isEmpty(listBean.getAvatar())){
            Glide.with(context).load(listBean.getAvatar()).into(holder.iv_avatar);
        }else {
            // Rows are recycled, so clear cancels any load still pending for this view from an
            // earlier row before the default image is set. Without it, that load could later
            // replace the default.
            Glide.clear(holder.iv_avatar);
            holder.iv_avatar.setImageResource(R.mipmap.smallhead);
        }

        holder.tv_name.setText(listBean.getName());


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MatchingUserHolder extends RecyclerView.ViewHolder {
        LinearLayout itemLL;
        View lineView;
        TextView tv_price;
        TextView tv_name;
        ImageView iv_playphone;
        StrokeCircularImageView iv_avatar;


        public MatchingUserHolder(@NonNull View itemView) {
            super(itemView);
            itemLL = itemView.findViewById(R.id.ll_item);
            lineView = itemView.findViewById(R.id.lineView);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_name = itemView.findViewById(R.id.tv_name);
            iv_playphone = itemView.findViewById(R.id.iv_playphone);
            iv_avatar = itemView.findViewById(R.id.iv_avatar);
            // Hidden once when the holder is built, since no row of this adapter sets or shows
            // tv_price.
            tv_price.setVisibility(View.GONE);

            // onClickListener must be set before the first tap, or this handler fails on null. The
            // activity uses the index it passes with getList.
            iv_playphone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // the hosting list adds two views before the items
                    onClickListener.onClick(getAdapterPosition()-2);
                }
            });
        }
    }
}
