/*
 * Connects DemandLevelTwoActivity to its layout. It finds the toolbar title, the list and the
 * three empty-state views by id and stores them in the activity's fields, and sends clicks on back
 * to its onClick() that takes no arguments. unbind clears those fields and removes the back
 * listener.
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

public class DemandLevelTwoActivity_ViewBinding implements Unbinder {
  private DemandLevelTwoActivity target;

  private View backView;

  @UiThread
  public DemandLevelTwoActivity_ViewBinding(DemandLevelTwoActivity target) {
    // Looks the views up under the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DemandLevelTwoActivity_ViewBinding(final DemandLevelTwoActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or belongs to a view of another type, and names the
    // field in the message.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.mEasyRecylerView = Utils.findRequiredViewAsType(source, R.id.mEasyRecylerView, "field 'mEasyRecylerView'", PullToRefreshRecyclerView.class);
    target.blankIv = Utils.findRequiredViewAsType(source, R.id.blank_iv, "field 'blankIv'", ImageView.class);
    target.blankTv = Utils.findRequiredViewAsType(source, R.id.blank_tv, "field 'blankTv'", TextView.class);
    target.blankLl = Utils.findRequiredViewAsType(source, R.id.blank_ll, "field 'blankLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
    // The debouncing listener ignores a click that comes right after another, so a quick double
    // tap on back calls finish only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DemandLevelTwoActivity target = this.target;
    // A second call to unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.mEasyRecylerView = null;
    target.blankIv = null;
    target.blankTv = null;
    target.blankLl = null;

    // Removing the listener drops its reference to the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
