/*
 * Connects MaintainPayActivity's eleven bound view fields to their views and routes the pay and
 * back clicks to its onClick; unbind reverses both steps. Every lookup is required, so a layout
 * lacking any of these ids fails when binding runs rather than later with a null field.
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

public class MaintainPayActivity_ViewBinding implements Unbinder {
  private MaintainPayActivity target;

  /**
   * Kept only so unbind can detach their listeners; the other views need no such handle.
   */
  private View tvPayView;

  private View backView;

  @UiThread
  public MaintainPayActivity_ViewBinding(MaintainPayActivity target) {
    // Lookups start from the window's decor view, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MaintainPayActivity_ViewBinding(final MaintainPayActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.ll_time = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'll_time'", LinearLayout.class);
    // The activity declares line as a plain View, so no type check is made for it.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.ll_weixin = Utils.findRequiredViewAsType(source, R.id.ll_weixin, "field 'll_weixin'", LinearLayout.class);
    target.iv_choose_weixin = Utils.findRequiredViewAsType(source, R.id.iv_choose_weixin, "field 'iv_choose_weixin'", ImageView.class);
    target.ll_zhifubao = Utils.findRequiredViewAsType(source, R.id.ll_zhifubao, "field 'll_zhifubao'", LinearLayout.class);
    target.iv_choose_zhifubao = Utils.findRequiredViewAsType(source, R.id.iv_choose_zhifubao, "field 'iv_choose_zhifubao'", ImageView.class);
    target.tv_weihufei = Utils.findRequiredViewAsType(source, R.id.tv_weihufei, "field 'tv_weihufei'", TextView.class);
    target.tv_huodongjia = Utils.findRequiredViewAsType(source, R.id.tv_huodongjia, "field 'tv_huodongjia'", TextView.class);
    target.tv_nianfei = Utils.findRequiredViewAsType(source, R.id.tv_nianfei, "field 'tv_nianfei'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_pay, "method 'onClick'");
    tvPayView = view;
    // The debounced listener ignores a repeat click that arrives before the previous one is
    // handled, which keeps a double tap on pay from creating two orders.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Back shares onClick with pay, and the activity tells the two apart by view id.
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
    MaintainPayActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields and listeners stops the views and this binding from keeping the
    // destroyed activity reachable.
    target.toolbarTitle = null;
    target.tv_time = null;
    target.ll_time = null;
    target.line = null;
    target.ll_weixin = null;
    target.iv_choose_weixin = null;
    target.ll_zhifubao = null;
    target.iv_choose_zhifubao = null;
    target.tv_weihufei = null;
    target.tv_huodongjia = null;
    target.tv_nianfei = null;

    tvPayView.setOnClickListener(null);
    tvPayView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
