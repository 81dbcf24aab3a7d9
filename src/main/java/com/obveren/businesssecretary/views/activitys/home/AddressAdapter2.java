/*
 * Shows CityBean.ProvinceBeans entries by name in a RecyclerView and marks the selected one with
 * both a background and a title color. Callers fill the list with addData, empty it with clear,
 * and move the single selected flag with isSelection, which redraws all rows. A tap on a row
 * passes its adapter position to the registered listener. The row's look changes only after
 * isSelection runs.
 */
package com.obveren.businesssecretary.views.activitys.home;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obveren.businesssecretary.R;
import com.obveren.businesssecretary.utils.OnClickListener;
import com.obveren.myutils.indexbar.cityindex.CityBean;

import java.util.ArrayList;
import java.util.List;

public class AddressAdapter2 extends RecyclerView.Adapter<AddressAdapter2.ClassificationHolder> {

    private Context context;
    private List<CityBean.ProvinceBeans> list;
    private OnClickListener onClickListener;
    /**
     * A pair of background drawables: xuanze goes on the selected row and noxuanze on the others.
     * One instance of each is shared by every row that uses it.
     */
    private final ColorDrawable xuanze;
    private final ColorDrawable noxuanze;
    private int colorfalse;
    private int colortrue;


    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * Resets every entry's flag and then sets the one at pos, so exactly one province remains
     * selected; an out-of-range pos throws from list.get.
     */
    public void isSelection(int pos) {
        for (int i = 0; i < list.size(); i++) {
            CityBean.ProvinceBeans bean = list.get(i);
            bean.setSelect(false);
            list.set(i, bean);
        }
        CityBean.ProvinceBeans bean = list.get(pos);
        bean.setSelect(true);
        list.set(pos, bean);
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list rather than a copy, which is why callers can read the flags
     * that isSelection set.
     */
    public List<CityBean.ProvinceBeans> getList() {
        return list;
    }

    public AddressAdapter2(Context context) {
        this.context = context;
        list = new ArrayList<>();
        xuanze = new ColorDrawable(Color.parseColor("#f0f0f0"));
        noxuanze = new ColorDrawable(Color.parseColor("#f5f5f5"));
        colortrue = Color.parseColor("#6392ff");
        colorfalse = Color.parseColor("#686868");
    }

    /**
     * Adds after any existing entries; pair it with clear to replace the list.
     */
    public void addData(List<CityBean.ProvinceBeans> mlist) {
        list.addAll(mlist);
        notifyDataSetChanged();
    }

    @Override
    public ClassificationHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the same row layout as the other address lists; attachToRoot is false because the
        // RecyclerView adds the row itself.
        final View view = LayoutInflater.from(context).inflate(R.layout.item_classification1new, parent, false);
        return new ClassificationHolder(view);
    }

    @Override
    public void onBindViewHolder(final ClassificationHolder holder, final int position) {
        CityBean.ProvinceBeans bean = list.get(position);
       // Both the background and the color are set in each branch, since a recycled holder keeps
       // the look of the row it showed before.
       if (bean.isSelect()) {
            holder.ll_item.setBackground(xuanze);
           holder.tv_title.setTextColor(colortrue);
        } else {
           holder.tv_title.setTextColor(colorfalse);
            holder.ll_item.setBackground(noxuanze);
        }
        // Rows show getName here, while the city list uses getCity.
        holder.tv_title.setText(bean.getName());
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    class ClassificationHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_item;
        TextView tv_title;
        ImageView iv_jiantou;

        public ClassificationHolder(View itemView) {
            super(itemView);
            ll_item = (LinearLayout) itemView.findViewById(R.id.ll_item);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            iv_jiantou = (ImageView) itemView.findViewById(R.id.iv_jiantou);
            // The arrow in the row layout is hidden for every row of this list.
            iv_jiantou.setVisibility(View.GONE);
            ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the position when the tap happens, so it stays right after the list
                    // changes; during a removal it can be NO_POSITION (-1). The listener must
                    // already be registered.
                    onClickListener.onClick(getAdapterPosition());
                }
            });
        }
    }


}
