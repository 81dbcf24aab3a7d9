/*
 * Shows search results as rows in a RecyclerView, each with a first image, a title, info text, a
 * price and a unit. Data is appended with addData or emptied with clear, and each change redraws
 * the whole list. onBindViewHolder fills a recycled row from the backing list and loads the image
 * through Glide at a size read from the image view's layout params. Row taps go to the registered
 * listener as the adapter position minus two.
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.obveren.businesssecretary.R;
import com.obveren.businesssecretary.domain.result.SearchResult;
import com.obveren.businesssecretary.utils.OnClickListener;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.ServiceListHolder> {
    private Context context;
    /**
     * This is the backing list for the rows. getList hands out this same instance, so changes made
     * through it appear only after a notify call.
     */
    private List<SearchResult.DataBean.ListBean> list;

    /**
     * Target image size, read from a bound holder and reused for every later load.
     */
    private int height;
    private int width;
    /**
     * Stays 0 until clearGlide runs, then stays 1 for the rest of the adapter's life.
     */
    private int glideCleared = 0;
    public SearchAdapter(Context context) {
        this.context = context;
        this.list = new ArrayList<>();
    }

    private OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public List<SearchResult.DataBean.ListBean> getList() {
        return list;
    }


    /**
     * The flag is never set back to 0 here. Afterwards every bind cancels the image load it has
     * just started.
     */
    public void clearGlide(){
        glideCleared = 1;
        notifyDataSetChanged();
    }


    public void addData(List<SearchResult.DataBean.ListBean> list) {
        // Appends rather than replaces, so earlier results stay in front of the new ones.
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        this.list.clear();
        notifyDataSetChanged();
    }



    @Override
    public ServiceListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_rv_my_collections, parent, false);
        return new ServiceListHolder(view);
    }

    @Override
    public void onBindViewHolder(ServiceListHolder holder, int position) {
        SearchResult.DataBean.ListBean listBean = list.get(position);
        List<String> images = listBean.getImages();
        // Both values start at 0, so the params are read again on each bind until either one is
        // nonzero. For example, params of 200 by 150 make every later load use override(200,150).
        if(height == 0 && width == 0){
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.ivContent.getLayoutParams();
            height = params.height;
            width = params.width;
        }

        // Rows with an empty image list start no load and clear what a recycled holder showed.
        if(images.size()!=0){
            // Only the first image is shown. RESULT caches the resized bitmap, so the next load at
            // the same size can be served from disk.
            Glide.with(context).load(images.get(0)).asBitmap().diskCacheStrategy(DiskCacheStrategy.RESULT).override(width,height).into(holder.ivContent);
        }else{
            Glide.clear(holder.ivContent);
            holder.ivContent.setImageDrawable(null);
        }
        holder.tvTitlt.setText(listBean.getTitle());
        holder.tvContent.setText(listBean.getInfo());
        // Price and unit are each shown when non-empty and blanked when empty, so a recycled row
        // never keeps old text. For example, unit "month" with price "" reaches the last branch
        // and shows only the unit.
        if (listBean.getUnit().equals("")&&listBean.getPrice().equals("")){
            holder.tvMouthPrice.setText("");
            holder.tv_unit.setText("");
        }else if (!listBean.getUnit().equals("")&&!listBean.getPrice().equals("")){
            holder.tvMouthPrice.setText(listBean.getPrice());
            holder.tv_unit.setText(listBean.getUnit());
        }else {
            if (!listBean.getUnit().equals("")){
                holder.tv_unit.setText(listBean.getUnit());
            }else {
                holder.tv_unit.setText("");
            }
            if (!listBean.getPrice().equals("")){
                holder.tvMouthPrice.setText(listBean.getPrice());
            }else {
                holder.tvMouthPrice.setText("");
            }
        }

        if(glideCleared==1){
            Glide.clear(holder.ivContent);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ServiceListHolder extends RecyclerView.ViewHolder {

        ImageView ivContent;
        TextView tvTitlt;
        TextView tvContent;
        TextView tvMouthPrice;
        TextView tvMatchUser;
        ImageView ivEdit;
        ImageView ivDelete;
        LinearLayout llItem;
        TextView tv_unit;


        public ServiceListHolder(View itemView) {
            super(itemView);
            ivContent = (ImageView) itemView.findViewById(R.id.iv_content);
            tvTitlt = (TextView) itemView.findViewById(R.id.tv_titlt);
            tv_unit= (TextView) itemView.findViewById(R.id.tv_unit);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            tvMouthPrice = (TextView) itemView.findViewById(R.id.tv_mouth_price);
            tvMatchUser = (TextView) itemView.findViewById(R.id.tv_match_user);
            ivEdit = (ImageView) itemView.findViewById(R.id.iv_edit);
            ivDelete = (ImageView) itemView.findViewById(R.id.iv_delete);
            llItem = (LinearLayout) itemView.findViewById(R.id.ll_item);
            //默认隐藏编辑和删除按钮
            ivEdit.setVisibility(View.GONE);
            ivDelete.setVisibility(View.GONE);
            // The match-user label is hidden as well, so rows show none of these three views.
            tvMatchUser.setVisibility(View.GONE);

            llItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is called without a null check, so setOnClickListener must run
                    // before any row can be tapped. The row at adapter position 2 reports 0.
                    onClickListener.onClick(getAdapterPosition()-2);
                }
            });
        }
    }

}
