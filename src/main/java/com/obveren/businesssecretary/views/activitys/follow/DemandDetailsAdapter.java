/*
 * Holds the rows of the demand details list in an in-memory list and binds each one to
 * item_rv_my_collections, showing its first image, title, info, price and unit. addData appends a
 * page and clear empties the list, and both redraw the whole list. Tapping a row opens
 * ServiceDetailsActivity with that row's id.
 */
package com.obveren.businesssecretary.views.activitys.follow;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obveren.businesssecretary.R;
import com.obveren.businesssecretary.domain.result.AttentioninfoResult;
import com.obveren.businesssecretary.views.activitys.home.ServiceDetailsActivity;

import java.util.ArrayList;
import java.util.List;

public class DemandDetailsAdapter extends RecyclerView.Adapter{
    private Context context;
    private List<AttentioninfoResult.DataBean.ListBean> list;
    public DemandDetailsAdapter(Context context){
        this.context=context;
        list=new ArrayList<>();
    }
    /**
     * Appends without removing duplicates, so callers clear first when starting over. A null data
     * throws from addAll.
     */
    public void addData(List<AttentioninfoResult.DataBean.ListBean> data){
        list.addAll(data);
       notifyDataSetChanged();
    }
    public void clear(){
        list.clear();
        notifyDataSetChanged();
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DemandDetailsHolder(LayoutInflater.from(context).inflate(R.layout.item_rv_my_collections,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DemandDetailsHolder demandHolder= (DemandDetailsHolder) holder;
        AttentioninfoResult.DataBean.ListBean bean=list.get(position);
        List<String> imgList=bean.getImages();
        // A row with no images clears ivContent.
        if (imgList.size()!=0){
            Glide.with(context).load(imgList.get(0)).into(demandHolder.ivContent);
        }else {
            // Views are reused as rows recycle, so clearing cancels any load still pending for the
            // row this holder showed before and keeps its old image from appearing here.
            Glide.clear(demandHolder.ivContent);
            demandHolder.ivContent.setImageDrawable(null);
        }

        demandHolder.tvTitlt.setText(bean.getTitle());
        demandHolder.tvContent.setText(bean.getInfo());
        // Together the branches show price and unit each on its own, with an empty value shown as
        // empty. For example, unit "" and price "100" reach the last branch and show no unit and
        // the price 100.
        if (bean.getUnit().equals("")&&bean.getPrice().equals("")){
            demandHolder.tvMouthPrice.setText("");
            demandHolder.tv_unit.setText("");
        }else if (!bean.getUnit().equals("")&&!bean.getPrice().equals("")){
            demandHolder.tvMouthPrice.setText(bean.getPrice());
            demandHolder.tv_unit.setText(bean.getUnit());
        }else {
            if (!bean.getUnit().equals("")){
                demandHolder.tv_unit.setText(bean.getUnit());
            }else {
                demandHolder.tv_unit.setText("");
            }
            if (!bean.getPrice().equals("")){
                demandHolder.tvMouthPrice.setText(bean.getPrice());
            }else {
                demandHolder.tvMouthPrice.setText("");
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    class DemandDetailsHolder extends RecyclerView.ViewHolder {
        ImageView ivContent,ivEdit,ivDelete;
        TextView tvTitlt,tvContent,tvMouthPrice,tvMatchUser,tv_unit;
        LinearLayout llItem;


        public DemandDetailsHolder(View view) {
            super(view);
            ivContent=view.findViewById(R.id.iv_content);
            tvTitlt=view.findViewById(R.id.tv_titlt);
            tvContent=view.findViewById(R.id.tv_content);
            tvMouthPrice=view.findViewById(R.id.tv_mouth_price);
            tvMatchUser=view.findViewById(R.id.tv_match_user);
            tv_unit=view.findViewById(R.id.tv_unit);
            ivEdit=view.findViewById(R.id.iv_edit);
            ivDelete=view.findViewById(R.id.iv_delete);
            llItem=view.findViewById(R.id.ll_item);
            // The row layout's edit, delete and match-user views are hidden, which leaves a
            // read-only row.
            ivEdit.setVisibility(View.GONE);
            ivDelete.setVisibility(View.GONE);
            tvMatchUser.setVisibility(View.GONE);
            llItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //查看详情
                        Intent intent=new Intent(context, ServiceDetailsActivity.class);
                        // DemandDetailsActivity passes the application context, and starting an
                        // activity from a context that is not an activity needs
                        // FLAG_ACTIVITY_NEW_TASK.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // The adapter position is reduced by 2 before it indexes list, so this
                        // offset must match the number of rows the list view places before the
                        // data rows.
                        intent.putExtra("id",list.get(getAdapterPosition()-2).getId());
                        context.startActivity(intent);

                }
            });
        }
    }
}
