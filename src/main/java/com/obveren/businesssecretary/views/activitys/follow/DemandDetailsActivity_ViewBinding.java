/*
 * Connects DemandDetailsActivity to its layout. It looks up the toolbar title, ll_layout, the menu
 * icon and the pull-to-refresh list by id into the activity's fields, and sends clicks on back and
 * on the menu icon to its onClick(View). unbind undoes this, so the views no longer reference the
 * activity.
 */
package com.obveren.businesssecretary.views.activitys.follow;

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

public class DemandDetailsActivity_ViewBinding implements Unbinder {
  private DemandDetailsActivity target;

  private View backView;

  private View toolbarMenuRightView;

  @UiThread
  public DemandDetailsActivity_ViewBinding(DemandDetailsActivity target) {
    // Uses the window's decor view as the root for every lookup, so the activity's content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DemandDetailsActivity_ViewBinding(final DemandDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.ll_layout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'll_layout'", LinearLayout.class);
    // The menu icon is both a field and a click source, so it is found once as a plain View, cast
    // for the field and kept for unbind.
    view = Utils.findRequiredView(source, R.id.toolbar_menu_right, "field 'toolbarMenuRight' and method 'onClick'");
    target.toolbarMenuRight = Utils.castView(view, R.id.toolbar_menu_right, "field 'toolbarMenuRight'", ImageView.class);
    toolbarMenuRightView = view;
    // A debouncing listener ignores a click that comes right after another, so a quick double tap
    // reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEasyRecylerView = Utils.findRequiredViewAsType(source, R.id.mEasyRecylerView, "field 'mEasyRecylerView'", PullToRefreshRecyclerView.class);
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
    DemandDetailsActivity target = this.target;
    // A second call to unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.ll_layout = null;
    target.toolbarMenuRight = null;
    target.mEasyRecylerView = null;

    // Removing the listeners stops the views from holding the activity through them.
    toolbarMenuRightView.setOnClickListener(null);
    toolbarMenuRightView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
