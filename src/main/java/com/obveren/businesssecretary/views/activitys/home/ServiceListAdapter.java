/*
 * Shows ServiceListResult list entries as RecyclerView rows from item_rv_my_collections, each with
 * its first image, title, info text, price and unit. Row taps are reported to a caller-supplied
 * OnClickListener by index. Rows only grow through addData or are emptied by clear, each followed
 * by a full refresh, and getList hands out the live backing list. clearGlide switches the adapter
 * into a mode where every later bind cancels the row's image load. The click listener must be set
 * before any row is tapped.
 */
package com.obveren.businesssecretary.views.activitys.home;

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
import com.obveren.businesssecretary.domain.result.ServiceListResult;
import com.obveren.businesssecretary.utils.OnClickListener;

import java.util.ArrayList;
import java.util.List;

public class ServiceListAdapter extends RecyclerView.Adapter<ServiceListAdapter.ServiceListHolder> {
    private Context context;
    private List<ServiceListResult.DataBean.ListBean> list;
    private OnClickListener onClickListener;

    /**
     * 0 means normal binding; 1 means clearGlide has been called. Nothing in this class sets it
     * back to 0.
     */
    private int type=0;

    /**
     * Sets the mode flag and rebinds all rows, so each visible row has its image load cleared at
     * the end of onBindViewHolder.
     */
    public void clearGlide() {
        type=1;
        notifyDataSetChanged();
    }


    public ServiceListAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Returns the backing list itself. Changes made through it show on screen only after a notify
     * call.
     */
    public List<ServiceListResult.DataBean.ListBean> getList() {
        return list;
    }

    /**
     * Appends rather than replaces: 10 rows plus a page of 10 gives 20. Call clear first to
     * replace the contents.
     */
    public void addData(List<ServiceListResult.DataBean.ListBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }


    @Override
    public ServiceListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against parent with attachToRoot false, so the parent's layout params apply
        // while the RecyclerView still attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_rv_my_collections, parent, false);
        return new ServiceListHolder(view);
    }

    @Override
    public void onBindViewHolder(ServiceListHolder holder, int position) {
        ServiceListResult.DataBean.ListBean listBean = list.get(position);
        List<String> images = listBean.getImages();
        // Only the first image is shown. With none, any pending load is cleared and the drawable
        // removed, so a recycled row does not keep the previous entry's picture.
        if (images.size()!=0){
            Glide.with(context).load(images.get(0)).into(holder.ivContent);
        } else {
            Glide.clear(holder.ivContent);
            holder.ivContent.setImageDrawable(null);
        }

        holder.tvTitlt.setText(listBean.getTitle());
        holder.tvContent.setText(listBean.getInfo());


        // Across the branches, each text view ends up showing its own field or empty text,
        // independently of the other. For example, price "100" with unit "" shows 100 and no unit.
        if (listBean.getUnit().equals("")&&listBean.getPrice().equals("")){
            holder.tvMouthPrice.setText("");
            holder.tv_unit.setText("");
        }else if (!listBean.getUnit().equals("")&&!listBean.getPrice().equals("")){
            holder.tvMouthPrice.setText(listBean.getPrice());
            holder.tv_unit.setText(listBean.getUnit());
        }else {
            if (!listBean.getUnit().equals("")) {
                holder.tv_unit.setText(listBean.getUnit());
            } else {
                holder.tv_unit.setText("");
            }
            if (!listBean.getPrice().equals("")) {
                holder.tvMouthPrice.setText(listBean.getPrice());
            } else {
                holder.tvMouthPrice.setText("");
            }

        }

        // After clearGlide(), cancel image loads for bound rows
        if (type==1){
            Glide.clear(holder.ivContent);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * Looks up its views once per inflated row. The edit, delete and match-user views are hidden
     * for every row of this list.
     */
    class ServiceListHolder extends RecyclerView.ViewHolder {
        ImageView ivContent;
        TextView tvTitlt;
        TextView tvContent;
        TextView tvMouthPrice;
        TextView tvMatchUser;
        TextView tv_unit;
        ImageView ivEdit;
        ImageView ivDelete;
        LinearLayout llItem;

        public ServiceListHolder(View itemView) {
            super(itemView);
            ivContent = (ImageView) itemView.findViewById(R.id.iv_content);
            tvTitlt = (TextView) itemView.findViewById(R.id.tv_titlt);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            tvMouthPrice = (TextView) itemView.findViewById(R.id.tv_mouth_price);
            tvMatchUser = (TextView) itemView.findViewById(R.id.tv_match_user);
            tv_unit = (TextView) itemView.findViewById(R.id.tv_unit);
            ivEdit = (ImageView) itemView.findViewById(R.id.iv_edit);
            ivDelete = (ImageView) itemView.findViewById(R.id.iv_delete);

            llItem = (LinearLayout) itemView.findViewById(R.id.ll_item);
            ivEdit.setVisibility(View.GONE);
            ivDelete.setVisibility(View.GONE);
            tvMatchUser.setVisibility(View.GONE);
            llItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is reduced by two before being passed on, so the row at
                    // adapter position 2 reports 0. onClickListener is read at tap time, so a
                    // listener set after rows were created still applies.
                    onClickListener.onClick(getAdapterPosition() - 2);
                }
            });
        }
    }
}
