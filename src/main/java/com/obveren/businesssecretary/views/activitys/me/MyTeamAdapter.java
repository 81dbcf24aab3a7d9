/*
 * Shows team members in a RecyclerView. The owner fills it through addData and clear, and each
 * call refreshes the whole list. onBindViewHolder draws one member's name, amount and avatar from
 * the backing list, and the first three rows also get a rank badge. Taps on a row's phone icon go
 * to the listener passed to setOnClickListener. That listener must be set before any tap arrives,
 * because the holder calls it directly.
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
import com.obveren.businesssecretary.domain.result.MyTeamResult;
import com.obveren.businesssecretary.utils.OnClickListener;
import com.obveren.myutils.widght.StrokeCircularImageView;

import java.util.ArrayList;
import java.util.List;

public class MyTeamAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Backing list created in the constructor and never replaced, so getList and the holder always
     * see the same instance.
     */
    private List<MyTeamResult.DataBean.ListBean> list;
    private OnClickListener onClickListener;
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Returns the live backing list, not a copy. Edits made through it skip the change
     * notification that addData and clear send.
     */
    public List<MyTeamResult.DataBean.ListBean> getList() {
        return list;
    }
    public MyTeamAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }
    /**
     * Appends after the existing rows instead of replacing them, so a caller that wants a fresh
     * page calls clear first.
     */
    public void addData(List<MyTeamResult.DataBean.ListBean> list){
        this.list.addAll(list);
        notifyDataSetChanged();
    }
    public void clear(){
        this.list.clear();
        notifyDataSetChanged();
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyTeamHolder(LayoutInflater.from(context).inflate(
                R.layout.item_rv_my_team,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyTeamHolder teamHolder= (MyTeamHolder) holder;
        // Badge rule by position: rows 0, 1 and 2 get the three badge images, and every later row
        // hides the badge with GONE so it takes no space. The else branch also resets a recycled
        // holder that showed a badge earlier.
        if (position==0){
            teamHolder.iv_Grade.setVisibility(View.VISIBLE);
            teamHolder.iv_Grade.setImageResource(R.mipmap.myteam3x1);
        }else if (position==1){
            teamHolder.iv_Grade.setVisibility(View.VISIBLE);
            teamHolder.iv_Grade.setImageResource(R.mipmap.myteam3x2);
        }else if (position==2){
            teamHolder.iv_Grade.setVisibility(View.VISIBLE);
            teamHolder.iv_Grade.setImageResource(R.mipmap.myteam3x3);
        }else {
            teamHolder.iv_Grade.setVisibility(View.GONE);
        }
        MyTeamResult.DataBean.ListBean bean=list.get(position);
        // The amount is joined after the currency sign as it is, with no number formatting.
        teamHolder.tv_price.setText("￥"+bean.getMoney());
        teamHolder.tv_name.setText(bean.getName());
        // Glide is asked to load only when the avatar string is non-empty; otherwise the image
        // view is not touched here.
        if (!bean.getAvatar().equals("")){
            Glide.with(context)
                    .load(bean.getAvatar())
                    .into(teamHolder.iv_avatar);
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    /**
     * Looks up the row's views once for each inflated row and wires the phone icon click.
     */
    class MyTeamHolder extends RecyclerView.ViewHolder{
        StrokeCircularImageView iv_avatar;
        TextView tv_price;
        TextView tv_name;
        LinearLayout itemLL;
        View lineView;
        ImageView iv_playphone;
        ImageView iv_Grade;
        public MyTeamHolder(View view) {
            super(view);
            itemLL=view.findViewById(R.id.ll_item);
            lineView=view.findViewById(R.id.lineView);
            iv_avatar=view.findViewById(R.id.iv_avatar);
            iv_Grade=(StrokeCircularImageView) view.findViewById(R.id.iv_Grade);
            tv_price=view.findViewById(R.id.tv_price);
            tv_name=view.findViewById(R.id.tv_name);
            iv_playphone=view.findViewById(R.id.iv_playphone);
            iv_playphone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reports the holder's adapter position minus two, so a row at adapter
                    // position 5 reports 3.
                    onClickListener.onClick(getAdapterPosition()-2);
                }
            });
        }
    }
}
