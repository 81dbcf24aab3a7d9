/*
 * Displays a user's items in a RecyclerView, one row per entry in its list, using the
 * item_rv_my_collections row layout with its edit, delete and match-user views hidden. The
 * activity fills the list through clear and addData, and reads entries back through getList when a
 * row is tapped. A row tap reports its adapter position minus 2 to the listener given by
 * setOnClickListener.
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
import com.obveren.businesssecretary.domain.result.UserInfoResult;
import com.obveren.businesssecretary.utils.OnClickListener;

import java.util.ArrayList;
import java.util.List;

public class UserinfoAdapter extends RecyclerView.Adapter<UserinfoAdapter.UserinfoHolder> {

    private Context context;
    /**
     * Created empty in the constructor and not reassigned afterwards; getList hands out this same
     * instance.
     */
    private List<UserInfoResult.DataBean.ListBean> list;
    private OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public List<UserInfoResult.DataBean.ListBean> getList() {
        return list;
    }

    public UserinfoAdapter(Context context) {
        this.context = context;
        list=new ArrayList<>();
    }

    /**
     * Appends rather than replaces, and redraws the whole list even when the incoming list is
     * empty.
     */
    public void addData(List<UserInfoResult.DataBean.ListBean> list){
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void clear(){
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public UserinfoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_rv_my_collections,parent,false);
        return new UserinfoHolder(view);
    }

    @Override
    public void onBindViewHolder(UserinfoHolder holder, int position) {
        UserInfoResult.DataBean.ListBean bean=list.get(position);
        List<String> images = bean.getImages();
        // With no images, ivContent is cleared. Only the first image is loaded.
        if (images.size()!=0) {
            Glide.with(context).load(images.get(0)).into(holder.ivContent);
        } else {
            Glide.clear(holder.ivContent);
            holder.ivContent.setImageDrawable(null);
        }
        holder.tvTitlt.setText(bean.getTitle());
        holder.tvContent.setText(bean.getInfo());
        // Both branches show the same price and differ only in the unit label: a unit of "kg"
        // gives "元/kg", and an empty unit gives just "元".
        if (bean.getUnit().equals("")){
            holder.tvMouthPrice.setText(bean.getPrice());
            holder.tvUnit.setText("元");
        }else{
            holder.tvMouthPrice.setText(bean.getPrice());
            holder.tvUnit.setText("元/"+bean.getUnit());
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class UserinfoHolder extends RecyclerView.ViewHolder{

        ImageView ivContent;
        TextView tvTitlt;
        TextView tvContent;
        TextView tvMouthPrice;
        TextView tvUnit;
        TextView tvMatchUser;
        ImageView ivEdit;
        ImageView ivDelete;
        View lineView;
        LinearLayout llItem;

        public UserinfoHolder(View view) {
            super(view);
            ivContent = (ImageView)view. findViewById(R.id.iv_content);
            tvTitlt = (TextView)view. findViewById(R.id.tv_titlt);
            tvContent = (TextView)view. findViewById(R.id.tv_content);
            tvMouthPrice = (TextView)view. findViewById(R.id.tv_mouth_price);
            tvUnit = (TextView)view. findViewById(R.id.tv_unit);
            tvMatchUser = (TextView)view. findViewById(R.id.tv_match_user);
            ivEdit = (ImageView)view. findViewById(R.id.iv_edit);
            ivDelete = (ImageView)view. findViewById(R.id.iv_delete);
             lineView = view.findViewById(R.id.lineView);
            llItem = (LinearLayout)view. findViewById(R.id.ll_item);
            // The shared row layout carries match-user, delete and edit controls this list does
            // not use, so each holder hides them once when it is created.
            tvMatchUser.setVisibility(View.GONE);
            ivDelete.setVisibility(View.GONE);
            ivEdit.setVisibility(View.GONE);
            llItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is shifted down by 2 before it is passed on, and the activity
                    // uses the result directly as an index into getList().
                    onClickListener.onClick(getAdapterPosition()-2);
                }
            });
        }
    }
}
