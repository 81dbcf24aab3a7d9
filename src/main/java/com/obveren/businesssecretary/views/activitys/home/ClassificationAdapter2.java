/*
 * Shows SortBean categories in item_classification1 rows with the arrow image hidden, marking one
 * row as selected through each bean's select flag. Selected rows get the darker #f0f0f0 background
 * and #6392ff text, and the rest get #f5f5f5 and #686868. Taps report the adapter position to an
 * OnClickListener set from outside. isSelection() moves the highlight by rewriting every flag and
 * rebinding all rows.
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
import com.obveren.businesssecretary.domain.result.IndexSortResult;
import com.obveren.businesssecretary.utils.OnClickListener;

import java.util.ArrayList;
import java.util.List;

public class ClassificationAdapter2 extends RecyclerView.Adapter<ClassificationAdapter2.ClassificationHolder> {

  private Context context;
  private List<IndexSortResult.DataBean.SortBean> list;
  private final ColorDrawable xuanze;
  private final ColorDrawable noxuanze;
  private int colortrue;
  private int colorfalse;

  private OnClickListener onClickListener;

  public void setOnClickListener(OnClickListener onClickListener) {
    this.onClickListener = onClickListener;
  }

  public void clear() {
    list.clear();
    notifyDataSetChanged();
  }

  /**
   * Clears every flag, sets only adapterPosition's flag and redraws all rows. NO_POSITION (-1)
   * does nothing, and an index past the end throws from list.get. Example: selecting 0 in a
   * three-row list gives flags [true,false,false].
   */
  public void isSelection(int adapterPosition) {
    if (adapterPosition != RecyclerView.NO_POSITION) {
      for (int i = 0; i < list.size(); i++) {
        IndexSortResult.DataBean.SortBean sortBean = list.get(i);
        sortBean.setSelect(false);
        list.set(i, sortBean);
      }
      IndexSortResult.DataBean.SortBean sortBean = list.get(adapterPosition);
      sortBean.setSelect(true);
      list.set(adapterPosition, sortBean);
      notifyDataSetChanged();
    }
  }


  /**
   * Returns the live list, not a copy, so changes made through it show on the next rebind.
   */
  public List<IndexSortResult.DataBean.SortBean> getList() {
    return list;
  }

  //在构造函数常见drawable
  public ClassificationAdapter2(Context context) {
    this.context = context;
    list = new ArrayList<>();
    xuanze = new ColorDrawable(Color.parseColor("#f0f0f0"));
    noxuanze = new ColorDrawable(Color.parseColor("#f5f5f5"));
    colortrue = Color.parseColor("#6392ff");
    colorfalse = Color.parseColor("#686868");
  }

  /**
   * Appends rather than replaces, so rows from an earlier load stay unless clear() runs first.
   */
  public void addData(List<IndexSortResult.DataBean.SortBean> list) {
    this.list.addAll(list);
    notifyDataSetChanged();
  }

  @Override
  public ClassificationHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(context).inflate(R.layout.item_classification1, parent, false);
    return new ClassificationHolder(view);
  }

  @Override
  public void onBindViewHolder(ClassificationHolder holder, int position) {

    IndexSortResult.DataBean.SortBean sortBean = list.get(position);

    if (sortBean.isSelect()) {
      holder.ll_item.setBackground(xuanze);
      holder.tv_title.setTextColor(colortrue);
    } else {
      holder.tv_title.setTextColor(colorfalse);
      holder.ll_item.setBackground(noxuanze);
    }
    holder.tv_title.setText(sortBean.getName());


  }

  @Override
  public int getItemCount() {
    return list.size();
  }

  class ClassificationHolder extends RecyclerView.ViewHolder {

    private LinearLayout ll_item;
    private TextView tv_title;
    private ImageView iv_jiantou;

    public ClassificationHolder(View itemView) {
      super(itemView);
      ll_item = itemView.findViewById(R.id.ll_item);
      tv_title = itemView.findViewById(R.id.tv_title);
      iv_jiantou = itemView.findViewById(R.id.iv_jiantou);

      // Set once per holder when it is created; binding never touches the arrow, so it stays
      // hidden on every recycled row.
      iv_jiantou.setVisibility(View.GONE);

      ll_item.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // Read when tapped so the index matches the current list; a holder being removed reports
          // NO_POSITION and the tap is ignored.
          if (getAdapterPosition() != RecyclerView.NO_POSITION) {
            onClickListener.onClick(getAdapterPosition());
          }
        }
      });
    }
  }
}
