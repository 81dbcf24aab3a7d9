/*
 * Connects UserinfoActivity's four annotated view fields and its back-button handler to views
 * found under a source view, and undoes that in unbind. The two-argument constructor does the
 * lookups, and the one-argument form uses the activity's decor view as the source. Each lookup
 * throws if the id is missing, and unbind may run only once.
 */
package com.obveren.businesssecretary.views.activitys.me;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obveren.businesssecretary.R;
import com.obveren.myutils.tool.pulltorefresh.PullToRefreshRecyclerView;

public class UserinfoActivity_ViewBinding implements Unbinder {
  private UserinfoActivity target;

  private View backView;

  @UiThread
  public UserinfoActivity_ViewBinding(UserinfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserinfoActivity_ViewBinding(final UserinfoActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.btn_playphone = Utils.findRequiredViewAsType(source, R.id.btn_playphone, "field 'btn_playphone'", TextView.class);
    target.ll_layout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'll_layout'", LinearLayout.class);
    target.mEasyRecylerView = Utils.findRequiredViewAsType(source, R.id.mEasyRecylerView, "field 'mEasyRecylerView'", PullToRefreshRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
    // DebouncingOnClickListener ignores clicks arriving too soon after one it has handled, so
    // rapid taps on back reach onClick once.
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
    UserinfoActivity target = this.target;
    // A second call throws because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.btn_playphone = null;
    target.ll_layout = null;
    target.mEasyRecylerView = null;

    // Clearing the listener drops the inner class that holds a reference to the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
