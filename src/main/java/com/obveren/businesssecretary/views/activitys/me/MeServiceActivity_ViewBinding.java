/*
 * Connects MeServiceActivity to its layout. It fills the activity's toolbarTitle field and puts a
 * click listener on eight views. Each listener passes the tapped view to the activity's single
 * onClick(View). The constructors must run on the UI thread once the layout is set. unbind must
 * then run exactly once to drop every reference taken here.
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

public class MeServiceActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null here marks the bindings as already
   * cleared.
   */
  private MeServiceActivity target;

  /**
   * The clickable views are kept only so that unbind can detach their listeners.
   */
  private View backView;

  private View llMaintainPayView;

  private View llConsumerCenterView;

  private View llAdCenterView;

  private View llMyAttentionView;

  private View llMyPublishView;

  private View llMyCollectionView;

  private View llLogoutView;

  @UiThread
  public MeServiceActivity_ViewBinding(MeServiceActivity target) {
    // Uses the window's decor view as the search root, so every id below must already be in the
    // content view when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeServiceActivity_ViewBinding(final MeServiceActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not a TextView; the quoted
    // text names the field in that error.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
    // DebouncingOnClickListener filters rapid repeat taps before doClick runs; the listener
    // captures target, which is why unbind must detach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_maintain_pay, "method 'onClick'");
    llMaintainPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_consumer_center, "method 'onClick'");
    llConsumerCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ad_center, "method 'onClick'");
    llAdCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_attention, "method 'onClick'");
    llMyAttentionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_publish, "method 'onClick'");
    llMyPublishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_collection, "method 'onClick'");
    llMyCollectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_logout, "method 'onClick'");
    llLogoutView = view;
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
    MeServiceActivity target = this.target;
    // A second call fails here, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's field so it no longer points at a view of the old layout.
    target.toolbarTitle = null;

    // Removing each listener releases its captured reference to the activity.
    backView.setOnClickListener(null);
    backView = null;
    llMaintainPayView.setOnClickListener(null);
    llMaintainPayView = null;
    llConsumerCenterView.setOnClickListener(null);
    llConsumerCenterView = null;
    llAdCenterView.setOnClickListener(null);
    llAdCenterView = null;
    llMyAttentionView.setOnClickListener(null);
    llMyAttentionView = null;
    llMyPublishView.setOnClickListener(null);
    llMyPublishView = null;
    llMyCollectionView.setOnClickListener(null);
    llMyCollectionView = null;
    llLogoutView.setOnClickListener(null);
    llLogoutView = null;
  }
}
