/*
 * Connects an AdCenterActivity to its layout. Seven of its fields are looked up by id under a root
 * view with a class check. The back button and the tv_Determine text both get listeners that
 * forward to the activity's onClick(View). unbind() clears those fields and listeners and can run
 * only once.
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

public class AdCenterActivity_ViewBinding implements Unbinder {
  private AdCenterActivity target;

  private View toolbarTitleRightView;

  private View backView;

  @UiThread
  public AdCenterActivity_ViewBinding(AdCenterActivity target) {
    // Starts the search from the decor view, so ids are found anywhere in the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdCenterActivity_ViewBinding(final AdCenterActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.ll_layout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'll_layout'", LinearLayout.class);
    // tv_Determine is both a field and a click target. It is looked up once without a type, then
    // cast, and that same view receives the listener.
    view = Utils.findRequiredView(source, R.id.tv_Determine, "field 'toolbarTitleRight' and method 'onClick'");
    target.toolbarTitleRight = Utils.castView(view, R.id.tv_Determine, "field 'toolbarTitleRight'", TextView.class);
    toolbarTitleRightView = view;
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
    AdCenterActivity target = this.target;
    // target is null after the first call, so a second unbind() throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.ll_layout = null;
    target.toolbarTitleRight = null;
    target.pullToRefreshRecyclerView = null;
    target.blankIv = null;
    target.blankTv = null;
    target.blankLl = null;

    // Removing the listeners drops the references that the anonymous listener classes hold to the
    // activity.
    toolbarTitleRightView.setOnClickListener(null);
    toolbarTitleRightView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
