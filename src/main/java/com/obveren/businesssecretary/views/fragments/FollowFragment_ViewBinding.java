/*
 * Wires FollowFragment's view fields and its two tab click handlers to an inflated layout, and
 * later undoes both. The constructor looks up every id in source, failing on the first one that is
 * missing or of the wrong class. It routes clicks on ll_xufang and ll_gongfang into
 * target.onClick. unbind nulls the fields, detaches those two listeners and marks the binding
 * cleared, so it must not be called twice.
 */
package com.obveren.businesssecretary.views.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obveren.businesssecretary.R;
import com.obveren.myutils.tool.pulltorefresh.PullToRefreshRecyclerView;

public class FollowFragment_ViewBinding implements Unbinder {
  private FollowFragment target;

  /**
   * Kept only so unbind can detach the click listener. llGongfangView serves the same purpose for
   * the second tab.
   */
  private View llXufangView;

  private View llGongfangView;

  @UiThread
  public FollowFragment_ViewBinding(final FollowFragment target, View source) {
    this.target = target;

    // Reused for both click targets. Each one is also saved in its own field before its listener
    // is set.
    View view;
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    target.ll_toolbar = Utils.findRequiredViewAsType(source, R.id.ll_toolbar, "field 'll_toolbar'", LinearLayout.class);
    target.ll_layout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'll_layout'", LinearLayout.class);
    target.load_pop = Utils.findRequiredViewAsType(source, R.id.load_pop, "field 'load_pop'", RelativeLayout.class);
    target.iv_loading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'iv_loading'", ImageView.class);
    target.mEasyRecylerView = Utils.findRequiredViewAsType(source, R.id.mEasyRecylerView, "field 'mEasyRecylerView'", PullToRefreshRecyclerView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.tvXufang = Utils.findRequiredViewAsType(source, R.id.tv_xufang, "field 'tvXufang'", TextView.class);
    // No type check here, because xufangLine and gongfangLine are plain View fields, so any view
    // with the id is accepted.
    target.xufangLine = Utils.findRequiredView(source, R.id.xufang_line, "field 'xufangLine'");
    target.tvGongfang = Utils.findRequiredViewAsType(source, R.id.tv_gongfang, "field 'tvGongfang'", TextView.class);
    target.gongfangLine = Utils.findRequiredView(source, R.id.gongfang_line, "field 'gongfangLine'");
    target.blank_rl = Utils.findRequiredViewAsType(source, R.id.blank_rl, "field 'blank_rl'", RelativeLayout.class);
    target.blank_ll = Utils.findRequiredViewAsType(source, R.id.blank_ll, "field 'blank_ll'", LinearLayout.class);
    target.blank_iv = Utils.findRequiredViewAsType(source, R.id.blank_iv, "field 'blank_iv'", ImageView.class);
    target.blank_tv = Utils.findRequiredViewAsType(source, R.id.blank_tv, "field 'blank_tv'", TextView.class);
    // The description names the method rather than a field, and it only appears in the exception
    // if ll_xufang is missing.
    view = Utils.findRequiredView(source, R.id.ll_xufang, "method 'onClick'");
    llXufangView = view;
    // ButterKnife's debouncing listener ignores further clicks until its re-enable step runs on
    // the main thread, so a quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Passes the clicked view so onClick can switch on its id, which lets both listeners share
        // one method.
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_gongfang, "method 'onClick'");
    llGongfangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowFragment target = this.target;
    // A second unbind fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.ll_toolbar = null;
    target.ll_layout = null;
    target.load_pop = null;
    target.iv_loading = null;
    target.mEasyRecylerView = null;
    target.toolbarTitle = null;
    target.tvXufang = null;
    target.xufangLine = null;
    target.tvGongfang = null;
    target.gongfangLine = null;
    target.blank_rl = null;
    target.blank_ll = null;
    target.blank_iv = null;
    target.blank_tv = null;

    // Both listeners hold the final target reference, so removing them stops any later click from
    // reaching the fragment.
    llXufangView.setOnClickListener(null);
    llXufangView = null;
    llGongfangView.setOnClickListener(null);
    llGongfangView = null;
  }
}
