/*
 * Binds PreReleaseActivity's four clickable views so that each calls onClick(View) with the tapped
 * view, through debouncing listeners. With no root given, lookups use the decor view. Every lookup
 * is required, so a missing id fails at bind time. unbind detaches every listener and drops the
 * view references; a second call throws because target is cleared first.
 */
package com.obveren.businesssecretary.views.activitys.home;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obveren.businesssecretary.R;

public class PreReleaseActivity_ViewBinding implements Unbinder {
  private PreReleaseActivity target;

  private View ivFinishView;

  private View llAccuratePublishView;

  private View llNeedPublishView;

  private View llProvidePublishView;

  @UiThread
  public PreReleaseActivity_ViewBinding(PreReleaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PreReleaseActivity_ViewBinding(final PreReleaseActivity target, View source) {
    this.target = target;

    View view;
    // Each view is stored so unbind can detach its listener later; all four share the switch in
    // onClick.
    view = Utils.findRequiredView(source, R.id.iv_finish, "method 'onClick'");
    ivFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the tapped view, so onClick can branch on its id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_need_publish, "method 'onClick'");
    llNeedPublishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_provide_publish, "method 'onClick'");
    llProvidePublishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_accurate_publish, "method 'onClick'");
    llAccuratePublishView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing each listener releases the anonymous listener that holds the activity.
    ivFinishView.setOnClickListener(null);
    ivFinishView = null;
    llNeedPublishView.setOnClickListener(null);
    llNeedPublishView = null;
    llProvidePublishView.setOnClickListener(null);
    llProvidePublishView = null;
    llAccuratePublishView.setOnClickListener(null);
    llAccuratePublishView = null;
  }
}
