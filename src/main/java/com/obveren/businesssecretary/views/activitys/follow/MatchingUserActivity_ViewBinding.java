/*
 * Connects MatchingUserActivity to its layout. The constructor looks up the toolbar title and the
 * pull-to-refresh list by id, stores them in the activity's fields, and routes taps on the back
 * view to the activity's onClick. unbind reverses this once, clearing those fields and the back
 * listener, and throws if called again.
 */
package com.obveren.businesssecretary.views.activitys.follow;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obveren.businesssecretary.R;
import com.obveren.myutils.tool.pulltorefresh.PullToRefreshRecyclerView;

public class MatchingUserActivity_ViewBinding implements Unbinder {
  private MatchingUserActivity target;

  private View backView;

  @UiThread
  public MatchingUserActivity_ViewBinding(MatchingUserActivity target) {
    // With only the activity given, the search root is its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MatchingUserActivity_ViewBinding(final MatchingUserActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field if the id is absent or the view
    // has another type.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.pullToRefreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.pullToRefreshRecyclerView, "field 'pullToRefreshRecyclerView'", PullToRefreshRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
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
    MatchingUserActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.pullToRefreshRecyclerView = null;

    // backView is kept so the back button's listener can be removed here.
    backView.setOnClickListener(null);
    backView = null;
  }
}
