/*
 * Adapter that holds the collected items in its own list and renders each one as a row with title,
 * text, first image, price and unit. The activity feeds it through addData, remove and clear, each
 * of which refreshes the whole list. The activity reads the list back with getList to turn a row
 * position into an id. Row taps and long presses go to the two listeners the activity sets, with
 * the adapter position minus one. Every holder hides the edit, delete and match-user controls.
 */
package com.obveren.businesssecretary.views.activitys.me;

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
import com.obveren.businesssecretary.domain.result.MycollectionResult;
import com.obveren.businesssecretary.utils.OnClickListener;
import com.obveren.businesssecretary.views.activitys.follow.MatchingUserActivity;
import com.obveren.businesssecretary.views.activitys.home.UpProvideReleaseActivity;

import java.util.ArrayList;
import java.util.List;

public class MyCollectionsAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Created empty in the constructor and owned by the adapter; addData adds the caller's entries
     * to it rather than keeping the caller's list.
     */
    private List<MycollectionResult.DataBean.ListBean> list;
    private OnClickListener onClickListener;
    private OnClickListener onCancleClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Returns the live list, so callers see later additions and removals.
     */
    public List<MycollectionResult.DataBean.ListBean> getList() {
        return list;
    }

    public void setOnCancleClickListener(OnClickListener onCancleClickListener) {
        this.onCancleClickListener = onCancleClickListener;
    }

    public MyCollectionsAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    /**
     * Appends a page after the existing rows, so pages accumulate until clear is called;
     * notifyDataSetChanged rebinds every row.
     */
    public void addData(List<MycollectionResult.DataBean.ListBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * position must be from 0 to size minus 1, since List.remove throws otherwise.
     */
    public void remove(int position) {
        list.remove(position);
        notifyDataSetChanged();
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is ignored.
        return new MyCollectionsHolder(LayoutInflater.from(context).inflate(R.layout.item_rv_my_collections, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyCollectionsHolder collectionHolder = (MyCollectionsHolder) holder;
        MycollectionResult.DataBean.ListBean listBean = list.get(position);
        // Null entries leave the holder unbound; an entry whose getPro is null shows an empty row.
        if (listBean != null) {
            if(listBean.getPro() != null){
                collectionHolder.tv_titlt.setText(listBean.getPro().getTitle());
                collectionHolder.tv_content.setText(listBean.getPro().getInfo());
                // Only the first image is loaded; with no images, the picture is cleared.
                if (listBean.getPro().getImages().size() != 0) {
                    Glide.with(context).load(listBean.getPro().getImages().get(0)).into(collectionHolder.iv_content);
                } else {
                    Glide.clear(collectionHolder.iv_content);
                    collectionHolder.iv_content.setImageDrawable(null);
                }
                // Price and unit are each shown when non-empty and blanked otherwise; for example,
                // a price of "100" with an empty unit shows 100 and a blank unit. Both values must
                // be non-null, since equals is called on them. Blanking matters because reused
                // holders would otherwise keep an earlier row's text.
                if (listBean.getPro().getUnit().equals("") && listBean.getPro().getPrice().equals("")) {
                    collectionHolder.tv_mouth_price.setText("");
                    collectionHolder.tv_unit.setText("");
                } else if (!listBean.getPro().getUnit().equals("") && !listBean.getPro().getPrice().equals("")) {
                    collectionHolder.tv_mouth_price.setText(listBean.getPro().getPrice());
                    collectionHolder.tv_unit.setText(listBean.getPro().getUnit());
                } else {
                    if (!listBean.getPro().getUnit().equals("")) {
                        collectionHolder.tv_unit.setText(listBean.getPro().getUnit());
                    } else {
                        collectionHolder.tv_unit.setText("");
                    }

                    if (!listBean.getPro().getPrice().equals("")) {
                        collectionHolder.tv_mouth_price.setText(listBean.getPro().getPrice());
                    } else {
                        collectionHolder.tv_mouth_price.setText("");
                    }

                }
            } else {
                // Every field is blanked and any image load is cancelled, so a reused holder does
                // not show an earlier row.
                collectionHolder.tv_titlt.setText("");
                collectionHolder.tv_content.setText("");
                collectionHolder.tv_mouth_price.setText("");
                collectionHolder.tv_unit.setText("");
                Glide.clear(collectionHolder.iv_content);
                collectionHolder.iv_content.setImageDrawable(null);
            }
        }


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the row's views once per holder. The listeners read getAdapterPosition at click
     * time, so they follow the row's current place after the list changes.
     */
    class MyCollectionsHolder extends RecyclerView.ViewHolder {
        LinearLayout itemLL;
        View lineView;
        TextView tv_match_user;
        TextView tv_unit;
        TextView tv_titlt;
        TextView tv_content;
        TextView tv_mouth_price;
        ImageView iv_edit;
        ImageView iv_delete;
        ImageView iv_content;

        public MyCollectionsHolder(View itemView) {
            super(itemView);
            itemLL = (LinearLayout) itemView.findViewById(R.id.ll_item);
            lineView = itemView.findViewById(R.id.lineView);
            tv_match_user = (TextView) itemView.findViewById(R.id.tv_match_user);
            tv_unit = (TextView) itemView.findViewById(R.id.tv_unit);
            tv_titlt = (TextView) itemView.findViewById(R.id.tv_titlt);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            tv_mouth_price = (TextView) itemView.findViewById(R.id.tv_mouth_price);
            iv_edit = (ImageView) itemView.findViewById(R.id.iv_edit);
            iv_delete = (ImageView) itemView.findViewById(R.id.iv_delete);
            // With delete, match-user and edit hidden, only the row tap and long press can be
            // reached. Their listeners still index the list with the adapter position minus one.
            iv_delete.setVisibility(View.GONE);
            tv_match_user.setVisibility(View.GONE);
            iv_edit.setVisibility(View.GONE);
            iv_content = (ImageView) itemView.findViewById(R.id.iv_content);
            tv_match_user.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, MatchingUserActivity.class);
                    intent.putExtra("id",list.get(getAdapterPosition()-1).getProid());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });
            iv_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, UpProvideReleaseActivity.class);
                    intent.putExtra("sortid",list.get(getAdapterPosition()-1).getPro().getSortid());
                    intent.putExtra("id",list.get(getAdapterPosition()-1).getProid());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });
            itemLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Both activity listeners must be set before any row is tapped, because they
                    // are called without a null check.
                    onClickListener.onClick(getAdapterPosition() - 1);
                }
            });
            itemLL.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Returning true consumes the long press, so the tap listener does not also
                    // fire.
                    onCancleClickListener.onClick(getAdapterPosition() - 1);
                    return true;
                }
            });
        }
    }
}
