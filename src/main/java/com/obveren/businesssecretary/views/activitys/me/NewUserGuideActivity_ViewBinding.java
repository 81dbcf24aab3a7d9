/*
 * Binds NewUserGuideActivity's toolbar title and list fields and its back-button click, and undoes
 * them in unbind. The one-argument constructor searches the window's decor view. Each lookup is
 * required and fails at construction if the id is absent. unbind may run once; a second call
 * throws IllegalStateException.
 */
package com.obveren.businesssecretary.views.activitys.me;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obveren.businesssecretary.R;
import com.obveren.myutils.tool.pulltorefresh.PullToRefreshRecyclerView;

public class NewUserGuideActivity_ViewBinding implements Unbinder {
  private NewUserGuideActivity target;

  private View backView;

  @UiThread
  public NewUserGuideActivity_ViewBinding(NewUserGuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewUserGuideActivity_ViewBinding(final NewUserGuideActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.mEasyRecylerView = Utils.findRequiredViewAsType(source, R.id.mEasyRecylerView, "field 'mEasyRecylerView'", PullToRefreshRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
    // ButterKnife's debouncing listener drops repeat clicks that arrive in quick succession, so
    // finish is requested once.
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
    NewUserGuideActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so a repeated unbind hits the check above.
    this.target = null;

    target.toolbarTitle = null;
    target.mEasyRecylerView = null;

    // Detaching the listener stops the back view from keeping a reference to the activity through
    // the anonymous class.
    backView.setOnClickListener(null);
    backView = null;
  }
}
