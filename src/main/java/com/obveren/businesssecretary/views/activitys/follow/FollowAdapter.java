/*
 * Backs a list that begins with a two-tab header row, followed by one row per SortlistResult
 * entry. Position 0 is always the header view type and position n shows list entry n-1. The
 * header's look follows the type field, and setType changes it before rebinding every row. Taps on
 * the two tabs and on item rows go to three separate OnClickListener callbacks, each given an
 * adjusted adapter position. Item rows split a description around a highlighted red word over
 * three text views and show a capped count badge.
 */
package com.obveren.businesssecretary.views.activitys.follow;

import android.content.Context;
import android.graphics.Color;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obveren.businesssecretary.R;
import com.obveren.businesssecretary.domain.result.SortlistResult;
import com.obveren.businesssecretary.utils.OnClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class FollowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Owned by the adapter: addData appends to it and clear empties it. getList returns this same
     * list so callers can map a clicked index back to an entry.
     */
    private List<SortlistResult.DataBean.SortBean> list;
    private OnClickListener onClickListener;
    private OnClickListener onXuFangClickListener;
    private OnClickListener onGongFangClickListener;

    /**
     * Selects which header tab is drawn as active: 0 for the xufang tab, any other value for the
     * gongfang tab.
     */
    private int type=0;

    /**
     * notifyDataSetChanged is what makes the visible header redraw in its new state. Setting the
     * field alone would change nothing on screen until the header is rebound.
     */
    public void setType(int type) {
        this.type = type;
        notifyDataSetChanged();
    }

    public void setOnXuFangClickListener(OnClickListener onXuFangClickListener) {
        this.onXuFangClickListener = onXuFangClickListener;
    }

    public void setOnGongFangClickListener(OnClickListener onGongFangClickListener) {
        this.onGongFangClickListener = onGongFangClickListener;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public FollowAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    public List<SortlistResult.DataBean.SortBean> getList() {
        return list;
    }

    public void addData(List<SortlistResult.DataBean.SortBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        this.list.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, so 0 means position 0 and gets the header layout;
        // any other value gets an item row.
        if (viewType==0){
            View view = LayoutInflater.from(context).inflate(R.layout.follow_heard, parent, false);
            return new FollowHeaderHolder(view);
        }else {
            View follow = LayoutInflater.from(context).inflate(R.layout.item_follow, parent, false);
            return new FollowHolder(follow);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
          // position 0 is the tab header, list items start at position 1
          if (getItemViewType(position)==0){
              FollowHeaderHolder headerHolder= (FollowHeaderHolder) holder;
              // The active tab gets the darker text colour and its underline; the other tab gets
              // the lighter colour with its underline hidden. Both tabs are set each time because
              // the header holder can be rebound.
              if (type==0){
                  headerHolder.heardtv_xufang.setTextColor(Color.parseColor("#333333"));
                  headerHolder.heardtv_gongfang.setTextColor(Color.parseColor("#686868"));
                  headerHolder.heardxufang_line.setVisibility(View.VISIBLE);
                  headerHolder.heardgongfang_line.setVisibility(View.GONE);
              }else {
                  headerHolder.heardtv_xufang.setTextColor(Color.parseColor("#686868"));
                  headerHolder.heardtv_gongfang.setTextColor(Color.parseColor("#333333"));
                  headerHolder.heardxufang_line.setVisibility(View.GONE);
                  headerHolder.heardgongfang_line.setVisibility(View.VISIBLE);
              }


          }else {
              FollowHolder follow= (FollowHolder) holder;
              // Minus one skips the header. With three entries there are four rows, and position 2
              // binds list index 1.
              SortlistResult.DataBean.SortBean sortBean = list.get(position - 1);
              follow.tv_title.setText(sortBean.getName());
              Glide.with(context).load(sortBean.getIcon()).into(follow.icon);
              String red_word = sortBean.getRed_word();
              String new_describe = sortBean.getNew_describe();
              // the red word is shown highlighted, the text around it in grey
              if (!red_word.equals("")) {
                  // split drops trailing empty strings, so the number of parts tells where the red
                  // word sits. The word is quoted so that characters such as a dot or bracket in
                  // it are matched literally.
                  String[] split = new_describe.split(Pattern.quote(red_word));

                  // tv_content2 and tv_content3 are blanked in this and every other branch that
                  // leaves them unused, because a recycled row may still hold text from another
                  // entry.
                  if (red_word.equals(new_describe)) {
                      follow.tv_content.setTextColor(Color.parseColor("#ff855b"));
                      follow.tv_content.setText(red_word);
                      follow.tv_content2.setText("");
                      follow.tv_content3.setText("");
                  } else {
                      // One part: for example "abcRED" with red word "RED" gives ["abc"], shown as
                      // grey abc followed by a highlighted RED.
                      if (split.length == 1) {
                          if (new_describe.startsWith(red_word)) {
                              follow.tv_content.setTextColor(Color.parseColor("#ff855b"));
                              follow.tv_content.setText(red_word);
                              follow.tv_content2.setTextColor(Color.parseColor("#a2a9b8"));
                              follow.tv_content2.setText(split[0]);
                          } else {
                              follow.tv_content2.setTextColor(Color.parseColor("#ff855b"));
                              follow.tv_content2.setText(red_word);
                              follow.tv_content.setTextColor(Color.parseColor("#a2a9b8"));
                              follow.tv_content.setText(split[0]);
                          }
                          follow.tv_content3.setText("");
                      } else if (split.length == 2) {
                          follow.tv_content2.setTextColor(Color.parseColor("#ff855b"));
                          follow.tv_content2.setText(red_word);
                          follow.tv_content.setTextColor(Color.parseColor("#a2a9b8"));
                          follow.tv_content.setText(split[0]);
                          follow.tv_content3.setTextColor(Color.parseColor("#a2a9b8"));
                          follow.tv_content3.setText(split[1]);
                      } else {
                          // Any other count falls here and shows the whole description highlighted
                          // in one view. For example, "aREDbREDc" splits into three parts, and a
                          // description made only of repeats of the red word splits into none.
                          follow.tv_content.setTextColor(Color.parseColor("#ff855b"));
                          follow.tv_content.setText(new_describe);
                          follow.tv_content2.setText("");
                          follow.tv_content3.setText("");
                      }
                  }

              } else {
                  // An empty red word skips the split and shows the description in grey only.
                  follow.tv_content.setTextColor(Color.parseColor("#a2a9b8"));
                  follow.tv_content.setText(new_describe);
                  follow.tv_content2.setText("");
                  follow.tv_content3.setText("");
              }
              follow.tv_content.setMovementMethod(LinkMovementMethod.getInstance());
              String count = sortBean.getCount();
              // 0 hides the badge, 1 to 99 shows the number and 100 or more shows 99+. A null or
              // non-numeric count throws from parseInt and is caught, which hides the badge.
              try {
                  int i = Integer.parseInt(count);
                  if (i != 0) {
                      follow.tv_red.setVisibility(View.VISIBLE);
                      if (i < 100) {
                          follow.tv_red.setText(i + "");
                      } else {
                          follow.tv_red.setText("99+");
                      }
                  } else {
                      follow.tv_red.setVisibility(View.GONE);
                  }
              }catch (Exception e){
                  follow.tv_red.setVisibility(View.GONE);
              }
          }

    }

    @Override
    public int getItemCount() {
        return list.size()+1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position==0){
            return 0;
        }else {
            return 1;
        }
    }

    class FollowHolder extends RecyclerView.ViewHolder {

        LinearLayout ll_item;
        TextView tv_title;
        TextView tv_red;
        TextView tv_content2;
        TextView tv_content3;
        ImageView icon;
        TextView tv_content;

        public FollowHolder(View follow) {
            super(follow);
            ll_item = follow.findViewById(R.id.ll_item);
            tv_title = follow.findViewById(R.id.tv_title);
            tv_red = follow.findViewById(R.id.tv_red);
            tv_content2 = follow.findViewById(R.id.tv_content2);
            tv_content3 = follow.findViewById(R.id.tv_content3);
            icon = follow.findViewById(R.id.icon);
            tv_content = follow.findViewById(R.id.tv_content);
            // The listener must be set before a row is tapped. The adapter position counts the
            // list view's refresh row and banner header in front of this adapter's tab header,
            // so minus three is the list index.
            ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onClick(getAdapterPosition()-3);
                }
            });
        }
    }
    /**
     * The tab header row. Its two tabs report taps to separate listeners, each passed the adapter
     * position minus one, and both listeners must be set before a tab is tapped.
     */
    class FollowHeaderHolder extends RecyclerView.ViewHolder  {
        LinearLayout ll_xufang,ll_gongfang;
        TextView heardtv_xufang;
        View heardxufang_line;
        TextView heardtv_gongfang;
        View heardgongfang_line;

        public FollowHeaderHolder(@NonNull View follow) {
            super(follow);
            ll_xufang = follow.findViewById(R.id.ll_xufang);
            ll_gongfang = follow.findViewById(R.id.ll_gongfang);
            heardtv_xufang = follow.findViewById(R.id.tv_xufang);
            heardxufang_line = follow.findViewById(R.id.xufang_line);
            heardtv_gongfang = follow.findViewById(R.id.tv_gongfang);
            heardgongfang_line = follow.findViewById(R.id.gongfang_line);
            ll_xufang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onXuFangClickListener.onClick(getAdapterPosition()-1);
                }
            });
            ll_gongfang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onGongFangClickListener.onClick(getAdapterPosition()-1);
                }
            });
        }
    }
}
