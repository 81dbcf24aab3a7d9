/*
 * Holds the guide entries and shows each one's title in a row. The activity appends pages with
 * addData, empties the list with clear, reads entries through getlist to open them, and receives
 * row taps through the listener set here.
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
import com.obveren.businesssecretary.domain.result.GuideResult;
import com.obveren.businesssecretary.utils.OnClickListener;

import java.util.ArrayList;
import java.util.List;

public class NewUserGuideAdapter extends RecyclerView.Adapter<NewUserGuideAdapter.NewUserGuideHolder> {
    private Context context;
    private List<GuideResult.DataBean.ListBean> list;
    private OnClickListener onClickListener;
    /**
     * Returns the live list, not a copy, so the activity reads the same entries that are
     * displayed.
     */
    public  List<GuideResult.DataBean.ListBean> getlist() {
        return list;
    }
    public NewUserGuideAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
    /**
     * Appends without removing anything, so adding the same page twice shows its entries twice.
     */
    public void addData( List<GuideResult.DataBean.ListBean> list){
        this.list.addAll(list);
        notifyDataSetChanged();
    }
    public void clear(){
        this.list.clear();
        notifyDataSetChanged();
    }
    @Override
    public NewUserGuideHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.item_new_user_guide,parent,false);
        return new NewUserGuideHolder(view);
    }

    @Override
    public void onBindViewHolder(NewUserGuideHolder holder, int position) {
        // Only the title is bound. The activity reads the entry's id and title from getlist when a
        // row is tapped.
        holder.tv_content.setText(list.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    class NewUserGuideHolder extends RecyclerView.ViewHolder{
        LinearLayout item;
        TextView tv_content;
        View lineView;
        public NewUserGuideHolder(View itemView) {
            super(itemView);
            item=itemView.findViewById(R.id.item_hilecenter_ll);
            tv_content=itemView.findViewById(R.id.tv_content);
            lineView=itemView.findViewById(R.id.lineView);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the holder's adapter position less two. The activity uses that value
                    // directly as an index into getlist, so adapter position 2 maps to the first
                    // entry.
                    onClickListener.onClick(getAdapterPosition()-2);
                }
            });
        }
    }
}
