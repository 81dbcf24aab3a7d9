/*
 * Connects MeFragment to its inflated layout. The constructor finds each required view by id,
 * stores it in the fragment's fields, and wires eleven rows to the fragment's single
 * onClick(View), which branches on the view id. The clicked views are also kept here so unbind()
 * can detach their listeners and drop every reference, after which the binding cannot be used
 * again.
 */
package com.obveren.businesssecretary.views.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obveren.businesssecretary.R;
import com.obveren.myutils.widght.StrokeCircularImageView;

public class MeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(), which uses it to detect a second call.
   */
  private MeFragment target;

  /**
   * Each of these holds a view that was given a click listener, only so that unbind() can remove
   * that listener.
   */
  private View llConsumerCenterView;
  private View ivEditDataView;
  private View tvEditDataView;
  private View llMaintainPayView;
  private View llAdCenterView;
  private View llMyAttentionView;
  private View llMyPublishView;
  private View llMyCollectionView;
  private View llMsgCenterView;
  private View llOrderCenterView;
  private View llMeServiceView;

  @UiThread
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type; the quoted text names the field in that error.
    target.iv_user_avatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'iv_user_avatar'", StrokeCircularImageView.class);
    target.tv_username = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tv_username'", TextView.class);
    target.tv_user_phone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tv_user_phone'", TextView.class);
    target.ll_me = Utils.findRequiredViewAsType(source, R.id.ll_me, "field 'll_me'", LinearLayout.class);
    target.load_pop = Utils.findRequiredViewAsType(source, R.id.load_pop, "field 'load_pop'", RelativeLayout.class);
    target.iv_loading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'iv_loading'", ImageView.class);
    target.id_tv_loadingmsg = Utils.findRequiredViewAsType(source, R.id.id_tv_loadingmsg, "field 'id_tv_loadingmsg'", TextView.class);
    // ll_consumer_center is both an injected field and a click target, so it is found once and
    // then cast separately, and its description names both uses.
    view = Utils.findRequiredView(source, R.id.ll_consumer_center, "field 'll_consumer_center' and method 'onClick'");
    target.ll_consumer_center = Utils.castView(view, R.id.ll_consumer_center, "field 'll_consumer_center'", LinearLayout.class);
    llConsumerCenterView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks before passing the view to
    // MeFragment.onClick, which picks the action from the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_red = Utils.findRequiredViewAsType(source, R.id.tv_red, "field 'tv_red'", TextView.class);
    // Views bound only for clicks get no field in the fragment, so this binding keeps the only
    // reference to them.
    view = Utils.findRequiredView(source, R.id.iv_edit_data, "method 'onClick'");
    ivEditDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edit_data, "method 'onClick'");
    tvEditDataView = view;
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
    view = Utils.findRequiredView(source, R.id.ll_msg_center, "method 'onClick'");
    llMsgCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_order_center, "method 'onClick'");
    llOrderCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_me_service, "method 'onClick'");
    llMeServiceView = view;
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
    MeFragment target = this.target;
    // A second call to unbind() throws instead of running again on a binding that is already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the injected fields means the fragment no longer holds the destroyed view hierarchy.
    target.iv_user_avatar = null;
    target.tv_username = null;
    target.tv_user_phone = null;
    target.ll_me = null;
    target.load_pop = null;
    target.iv_loading = null;
    target.id_tv_loadingmsg = null;
    target.ll_consumer_center = null;
    target.tv_red = null;

    // Removing each listener breaks the link from the view back to the fragment that runs through
    // the anonymous listener.
    llConsumerCenterView.setOnClickListener(null);
    llConsumerCenterView = null;
    ivEditDataView.setOnClickListener(null);
    ivEditDataView = null;
    tvEditDataView.setOnClickListener(null);
    tvEditDataView = null;
    llMaintainPayView.setOnClickListener(null);
    llMaintainPayView = null;
    llAdCenterView.setOnClickListener(null);
    llAdCenterView = null;
    llMyAttentionView.setOnClickListener(null);
    llMyAttentionView = null;
    llMyPublishView.setOnClickListener(null);
    llMyPublishView = null;
    llMyCollectionView.setOnClickListener(null);
    llMyCollectionView = null;
    llMsgCenterView.setOnClickListener(null);
    llMsgCenterView = null;
    llOrderCenterView.setOnClickListener(null);
    llOrderCenterView = null;
    llMeServiceView.setOnClickListener(null);
    llMeServiceView = null;
  }
}
