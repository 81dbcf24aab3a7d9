/*
 * Turns a list of provide entries into rows that show title, info, first image, price and unit,
 * along with a match button whose background reflects the entry's count. The adapter owns its
 * list: the activity reads it through getList, and addData, removePosition and clear each change
 * it and then redraw every row. Row clicks and long clicks go to the host's OnClickListener
 * callbacks with the adapter position minus one. The match button and the edit icon start their
 * screens directly from the adapter's Context.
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
import com.obveren.businesssecretary.domain.result.ProvidelistResult;
import com.obveren.businesssecretary.utils.OnClickListener;
import com.obveren.businesssecretary.views.activitys.home.UpProvideReleaseActivity;

import java.util.ArrayList;
import java.util.List;

public class SupplierLevelTwoAdapter extends RecyclerView.Adapter {

    private Context context;
    private OnClickListener onClickListener;
    private OnClickListener onLongClickListener;
    /**
     * When this is 1, binding shows the match button; setType redraws all rows so the change takes
     * effect at once.
     */
    private int type = 0;
    /**
     * Never null; getList returns this same instance, so the host's index lookups match what is
     * displayed.
     */
    private List<ProvidelistResult.DataBean.ListBean> list;

    public SupplierLevelTwoAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    public void setType(int type) {
        this.type = type;
        notifyDataSetChanged();
    }

    public void setOnLongClickListener(OnClickListener onLongClickListener) {
        this.onLongClickListener = onLongClickListener;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public List<ProvidelistResult.DataBean.ListBean> getList() {
        return list;
    }

    /**
     * Appends without checking for duplicates; passing null makes ArrayList.addAll throw a
     * NullPointerException.
     */
    public void addData(List<ProvidelistResult.DataBean.ListBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * The index must be within the list or ArrayList.remove throws IndexOutOfBoundsException.
     */
    public void removePosition(int i){
        list.remove(i);
        notifyDataSetChanged();
    }
    public void clear(){
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout; viewType is ignored.
        return new SupplierLevelTwoHolder(LayoutInflater.from(context).inflate(R.layout.item_rv_my_collections, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        SupplierLevelTwoHolder supplyHolder = (SupplierLevelTwoHolder) holder;
        //数据绑定
        ProvidelistResult.DataBean.ListBean bean = list.get(position);
        supplyHolder.tv_titlt.setText(bean.getTitle());
        supplyHolder.tv_content.setText(bean.getInfo());

        //图片
        if (bean.getImages().size() != 0) {
            // Only the first image is loaded. An empty image list clears the picture.
            Glide.with(context).load(bean.getImages().get(0)).into(supplyHolder.iv_content);
        } else {
            // Clearing cancels any pending Glide load into this recycled view, so an image from an
            // earlier row cannot land here later.
            Glide.clear(supplyHolder.iv_content);
            supplyHolder.iv_content.setImageDrawable(null);
        }
        // There is no else branch, so with type 0 the button keeps whatever visibility it already
        // had.
        if (type == 1) {
            supplyHolder.tv_match_user.setVisibility(View.VISIBLE);
        }

        //有匹配数时用红色背景
        if (bean.getCount() == null || bean.getCount().equals("") || bean.getCount().equals("0")) {
            // A count of null, "" or "0" gives the plain background; any other value, for example
            // "3", gives the red one.
            supplyHolder.tv_match_user.setBackground(context.getResources().getDrawable(R.drawable.pipeibg));
        } else {
            supplyHolder.tv_match_user.setBackground(context.getResources().getDrawable(R.drawable.pipeibg_red));

        }

        //价格
        if (bean.getUnit().equals("") && bean.getPrice().equals("")) {
            // Both fields are empty, so both texts are cleared so that a recycled row does not
            // show old values.
            supplyHolder.tv_mouth_price.setText("");

            supplyHolder.tv_unit.setText("");
        } else if (bean.getUnit().equals("") || bean.getPrice().equals("")) {

            // Exactly one of the two is empty; the filled one is shown and the other is cleared,
            // so price "50" with unit "" shows "50" and a blank unit.
            if (!bean.getUnit().equals("")) {
                supplyHolder.tv_unit.setText(bean.getUnit());
            } else {
                supplyHolder.tv_unit.setText("");
            }
            if (!bean.getPrice().equals("")) {
                supplyHolder.tv_mouth_price.setText(bean.getPrice());
            } else {
                supplyHolder.tv_mouth_price.setText("");

            }
        } else {
            // Both fields are present and are shown as they are.
            supplyHolder.tv_mouth_price.setText(bean.getPrice());
            supplyHolder.tv_unit.setText(bean.getUnit());
        }

    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    class SupplierLevelTwoHolder extends RecyclerView.ViewHolder {
        LinearLayout itemLL;
        View lineView;
        TextView tv_match_user, tv_mouth_price, tv_content, tv_titlt, tv_unit;
        ImageView iv_content, iv_delete, iv_edit;

        public SupplierLevelTwoHolder(View view) {
            super(view);
            itemLL= (LinearLayout) view.findViewById(R.id.ll_item);
            lineView = view.findViewById(R.id.lineView);
            tv_match_user = (TextView) view.findViewById(R.id.tv_match_user);
            tv_unit = (TextView) view.findViewById(R.id.tv_unit);
            tv_titlt = (TextView) view.findViewById(R.id.tv_titlt);
            tv_content = (TextView) view.findViewById(R.id.tv_content);
            tv_mouth_price = (TextView) view.findViewById(R.id.tv_mouth_price);
            iv_edit = (ImageView) view.findViewById(R.id.iv_edit);
            iv_delete = (ImageView) view.findViewById(R.id.iv_delete);
            // The delete icon is always hidden in this list; rows are removed through the host's
            // long-click dialog instead.
            iv_delete.setVisibility(View.GONE);
            iv_content = (ImageView) view.findViewById(R.id.iv_content);
            tv_match_user.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, MatchingUserActivity.class);
                    // The entry is looked up at adapter position minus one, the same offset used
                    // for row clicks.
                    intent.putExtra("id", list.get(getAdapterPosition() - 1).getId());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });
            iv_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, UpProvideReleaseActivity.class);
                    // The edit screen receives both the entry's sortid and its id.
                    intent.putExtra("sortid", list.get(getAdapterPosition() - 1).getSortid());
                    intent.putExtra("id", list.get(getAdapterPosition() - 1).getId());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });

            itemLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // onClickListener must be set before the first row click, or this line throws
                    // a NullPointerException; the activity sets it in initViews.
                    onClickListener.onClick(getAdapterPosition()-1);
                }
            });

            itemLL.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View view) {
                    onLongClickListener.onClick(getAdapterPosition()-1);
                    // Returning true consumes the long press, so no plain click is delivered after
                    // it.
                    return true;
                }
            });



        }
    }

}
