/*
 * Binds the share-list activity's views and click handlers through ButterKnife and releases them
 * again. The constructor looks up each required view in the source view, stores it in the
 * activity's fields and routes the back and calendar clicks to the activity's onClick. unbind
 * reverses this: it clears the activity's fields and removes both listeners. It may run only once
 * per binding.
 */
package com.obveren.businesssecretary.views.activitys.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obveren.businesssecretary.R;
import com.obveren.myutils.tool.pulltorefresh.PullToRefreshRecyclerView;

public class MyDivideIntoActivity_ViewBinding implements Unbinder {
  private MyDivideIntoActivity target;

  /**
   * Kept so unbind can remove the listener from this view after the activity's own field is
   * cleared.
   */
  private View toolbarTitleRightMenuView;
  private View backView;

  @UiThread
  public MyDivideIntoActivity_ViewBinding(MyDivideIntoActivity target) {
    // With no source view given, lookups search the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyDivideIntoActivity_ViewBinding(final MyDivideIntoActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    // Utils.findRequiredView throws with this description if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.toolbar_menu_right, "field 'toolbarTitleRightMenu' and method 'onClick'");
    target.toolbarTitleRightMenu = Utils.castView(view, R.id.toolbar_menu_right, "field 'toolbarTitleRightMenu'", ImageView.class);
    toolbarTitleRightMenuView = view;
    // DebouncingOnClickListener drops clicks that follow too quickly after one already handled, so
    // rapid taps cannot open two popups.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.pullToRefreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.pullToRefreshRecyclerView, "field 'pullToRefreshRecyclerView'", PullToRefreshRecyclerView.class);
    target.blankIv = Utils.findRequiredViewAsType(source, R.id.blank_iv, "field 'blankIv'", ImageView.class);
    target.blankTv = Utils.findRequiredViewAsType(source, R.id.blank_tv, "field 'blankTv'", TextView.class);
    target.blankLl = Utils.findRequiredViewAsType(source, R.id.blank_ll, "field 'blankLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyDivideIntoActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbarTitleRightMenu = null;
    target.pullToRefreshRecyclerView = null;
    target.blankIv = null;
    target.blankTv = null;
    target.blankLl = null;

    // Removing the listeners stops them from keeping a reference to the activity after unbind.
    toolbarTitleRightMenuView.setOnClickListener(null);
    toolbarTitleRightMenuView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
