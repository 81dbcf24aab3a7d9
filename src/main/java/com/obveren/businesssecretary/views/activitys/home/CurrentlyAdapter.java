/*
 * Builds a two-level category menu. Each outer row shows a first-level SortBean name over a
 * four-column grid of its NextBean children, drawn by a nested OneRecyclerViewAdapter that is
 * created on every bind. Tapping a child opens ClassificationActivity with the child's id, the
 * citycode given to setCitycode() and a "biaoti" extra of the form parent-child. Without an
 * intentRelease, the tap also highlights that child: chongzhi() clears every child flag across all
 * rows, then select() sets the tapped one. onClose() empties the list and sets a flag that makes
 * later binds empty each row's children.
 */
package com.obveren.businesssecretary.views.activitys.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obveren.businesssecretary.R;
import com.obveren.businesssecretary.domain.result.HomePageResult;

import java.util.ArrayList;
import java.util.List;

public class CurrentlyAdapter extends RecyclerView.Adapter<CurrentlyAdapter.CurrentlyHolder> {

  private Context context;
  List<HomePageResult.DataBean.SortBean> list;
  /**
   * Set to 1 by onClose() and never reset, so every later bind empties that row's children.
   */
  private int onclose = 0;
  private String intentRelease;
  /**
   * Stays null until setCitycode() is called. The value is read when a child is tapped, so setting
   * it after binding still takes effect.
   */
  private String citycode;

  public CurrentlyAdapter(Context context) {
    this.context = context;
    list = new ArrayList<>();
  }

  /**
   * A non-null intentRelease is sent as "intent_release" and skips selection highlighting; the
   * one-argument constructor leaves it null.
   */
  public CurrentlyAdapter(Context context, String liebiaozhuanfa) {
    this.intentRelease = liebiaozhuanfa;
    this.context = context;
    list = new ArrayList<>();
  }

  public void onClose() {
    onclose = 1;
    list.clear();
    notifyDataSetChanged();
  }

  public void setCitycode(String citycode) {
    this.citycode = citycode;
  }

  public void addData(List<HomePageResult.DataBean.SortBean> list) {
    this.list.addAll(list);
    notifyDataSetChanged();
  }

  public void clear() {
    list.clear();
    notifyDataSetChanged();
  }

  @Override
  public CurrentlyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(context).inflate(R.layout.item_currently, parent, false);
    return new CurrentlyHolder(view);
  }

  @Override
  public void onBindViewHolder(CurrentlyHolder holder, final int position) {

    holder.onename.setText(list.get(position).getName());
    // A new inner adapter on each bind holds the bean's own next list, not a copy, so the inner
    // adapter's clear() and select() change the outer model too.
    OneRecyclerViewAdapter oneRecyclerViewAdapter = new OneRecyclerViewAdapter(context, list.get(position).getNext(), list.get(position).getName());
    holder.oneRecyclerView.setLayoutManager(new GridLayoutManager(context, 4));
    holder.oneRecyclerView.setAdapter(oneRecyclerViewAdapter);
    if (list.size() != 0) {
      // Header backgrounds cycle through seven images by position. Example: position 9 gives 9 % 7
      // = 2, the same image as position 2.
      if (position % 7 == 0) {
        holder.onename.setBackground(context.getResources().getDrawable(R.mipmap.qukucun_home3x));
      } else if (position % 7 == 1) {
        holder.onename.setBackground(context.getResources().getDrawable(R.mipmap.chanyezushou_home3x));
      } else if (position % 7 == 2) {
        holder.onename.setBackground(context.getResources().getDrawable(R.mipmap.shougoubinggou_home3x));
      } else if (position % 7 == 3) {
        holder.onename.setBackground(context.getResources().getDrawable(R.mipmap.jiamengdaili_home3x));
      } else if (position % 7 == 4) {
        holder.onename.setBackground(context.getResources().getDrawable(R.mipmap.dianmianzhuanrang_home3x));
      } else if (position % 7 == 5) {
        holder.onename.setBackground(context.getResources().getDrawable(R.mipmap.zuixinzixun_home3x));
      } else if (position % 7 == 6) {
        holder.onename.setBackground(context.getResources().getDrawable(R.mipmap.fuwudingzhi_home3x));
      }
    }

    // onClose() has already emptied the outer list; a row added after it is bound with its
    // entries emptied.
    if (onclose == 1) {
      oneRecyclerViewAdapter.clear();
    }
  }

  @Override
  public int getItemCount() {
    return list.size();
  }

  class CurrentlyHolder extends RecyclerView.ViewHolder {
    TextView onename;
    RecyclerView oneRecyclerView;

    public CurrentlyHolder(View itemView) {
      super(itemView);
      onename = itemView.findViewById(R.id.tv_one_name);
      oneRecyclerView = itemView.findViewById(R.id.oneRecyclerView);
    }
  }

  //重置所有二级分类的选中状态
  public void chongzhi() {
    // Clears the select flag of every child in every row, then rebinds all rows, which also
    // recreates the inner adapters. Each row's getNext() must be non-null, or next.size() throws.
    for (int i = 0; i < list.size(); i++) {
      HomePageResult.DataBean.SortBean sortBean = list.get(i);
      List<HomePageResult.DataBean.SortBean.NextBean> next = sortBean.getNext();
      for (int j = 0; j < next.size(); j++) {
        HomePageResult.DataBean.SortBean.NextBean nextBean = next.get(j);
        nextBean.setSelect(false);
        next.set(j, nextBean);
      }
      sortBean.setNext(next);
      list.set(i, sortBean);
    }
    notifyDataSetChanged();
  }


  //二层第一个RecyclerView
  public class OneRecyclerViewAdapter extends RecyclerView.Adapter<OneRecyclerViewAdapter.OneRecyclerViewHolder> {

    private String title;
    private Context context;
    private List<HomePageResult.DataBean.SortBean.NextBean> list;

    public OneRecyclerViewAdapter(Context context, List<HomePageResult.DataBean.SortBean.NextBean> next, String title) {
      this.context = context;
      list = next;
      this.title = title;
    }

    public void addData(List<HomePageResult.DataBean.SortBean.NextBean> next) {
      list.addAll(next);
      notifyDataSetChanged();
    }

    public List<HomePageResult.DataBean.SortBean.NextBean> getList() {
      return list;
    }

    @Override
    public OneRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // Inflated with a null parent, so the layout_* attributes on the row's root are not applied
      // and RecyclerView falls back to default layout params.
      View view = LayoutInflater.from(context).inflate(R.layout.item_onerecycler, null);
      return new OneRecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final OneRecyclerViewHolder holder, final int position) {
      holder.tv_twoname.setText(list.get(position).getName());
      holder.tv_twoname.setTextColor(Color.parseColor(list.get(position).isSelect() ? "#6392ff" : "#686868"));

      holder.tv_twoname.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          Intent intent = new Intent(context, ClassificationActivity.class);
          // position is the bind-time index held by the final parameter, so the tap reads whatever
          // child sits at that index when it happens.
          intent.putExtra("id", list.get(position).getId());
          intent.putExtra("citycode", citycode);
          if (intentRelease != null) {
            intent.putExtra("intent_release", intentRelease);
            intent.putExtra("biaoti", title + "-" + list.get(position).getName());
          } else {
            // Clears every row, marks this entry, then colors this holder at once; the notify
            // calls rebind every row in the color of its select flag.
            chongzhi();
            select(position);
            if (list.get(position).isSelect()) {
              holder.tv_twoname.setTextColor(Color.parseColor("#6392ff"));
            } else {
              holder.tv_twoname.setTextColor(Color.parseColor("#686868"));
            }
            intent.putExtra("intent_release", "intent_LIST");
            intent.putExtra("biaoti", title + "-" + list.get(position).getName());
          }
          // Starting an activity from a context that is not an Activity requires this flag, and
          // context here may be any Context.
          intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          context.startActivity(intent);
        }
      });


    }

    /**
     * Sets only this child's flag and rebinds this inner grid; clearing the other flags is left to
     * chongzhi(), which the click handler calls first.
     */
    private void select(int position) {
      HomePageResult.DataBean.SortBean.NextBean next = list.get(position);
      next.setSelect(true);
      list.set(position, next);
      notifyDataSetChanged();
    }

    /**
     * Empties the list shared with the outer bean, so the child entries are removed from the model
     * as well as from the view.
     */
    public void clear() {
      list.clear();
      notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
      return list.size();
    }

    class OneRecyclerViewHolder extends RecyclerView.ViewHolder {
      TextView tv_twoname;

      public OneRecyclerViewHolder(View itemView) {
        super(itemView);
        tv_twoname = itemView.findViewById(R.id.tv_twoname);

      }
    }
  }

}
