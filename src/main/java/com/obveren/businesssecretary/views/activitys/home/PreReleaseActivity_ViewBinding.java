package com.obveren.businesssecretary.views.activitys.home;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obveren.businesssecretary.R;

/**
 * Binds the four click targets to onClick(View) and keeps each view so unbind() can remove its
 * listener.
 */
public class PreReleaseActivity_ViewBinding implements Unbinder {
  private PreReleaseActivity target;

  private View view7f0800c6;

  private View view7f0800ee;

  private View view7f080120;

  private View view7f080128;

  @UiThread
  public PreReleaseActivity_ViewBinding(PreReleaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PreReleaseActivity_ViewBinding(final PreReleaseActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in the layout, so every id listed in @OnClick must
    // exist there.
    view = Utils.findRequiredView(source, R.id.iv_finish, "method 'onClick'");
    view7f0800c6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so the switch on getId() can pick the action.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_need_publish, "method 'onClick'");
    view7f080120 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_provide_publish, "method 'onClick'");
    view7f080128 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_accurate_publish, "method 'onClick'");
    view7f0800ee = view;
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
    // A second unbind throws. target is nulled before the listeners are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f0800c6.setOnClickListener(null);
    view7f0800c6 = null;
    view7f080120.setOnClickListener(null);
    view7f080120 = null;
    view7f080128.setOnClickListener(null);
    view7f080128 = null;
    view7f0800ee.setOnClickListener(null);
    view7f0800ee = null;
  }
}
