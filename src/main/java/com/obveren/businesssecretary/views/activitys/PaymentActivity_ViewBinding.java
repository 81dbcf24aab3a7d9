/*
 * Connects PaymentActivity to its layout: it fills the tvCZHM and tvCZRQ fields and routes clicks
 * on both payment options to the single onClick(View) method, passing the clicked view so onClick
 * can tell them apart by id; unbind clears the fields and detaches both listeners.
 */
package com.obveren.businesssecretary.views.activitys;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obveren.businesssecretary.R;

public class PaymentActivity_ViewBinding implements Unbinder {
  private PaymentActivity target;

  private View llWexinpayView;

  private View llZhifubaopayView;

  @UiThread
  public PaymentActivity_ViewBinding(PaymentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaymentActivity_ViewBinding(final PaymentActivity target, View source) {
    this.target = target;

    View view;
    target.tvCZHM = Utils.findRequiredViewAsType(source, R.id.tv_CZHM, "field 'tvCZHM'", TextView.class);
    target.tvCZRQ = Utils.findRequiredViewAsType(source, R.id.tv_CZRQ, "field 'tvCZRQ'", TextView.class);
    // The same local view variable is reused for each option; the per-option fields keep the
    // references unbind needs.
    view = Utils.findRequiredView(source, R.id.ll_wexinpay, "method 'onClick'");
    llWexinpayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_zhifubaopay, "method 'onClick'");
    llZhifubaopayView = view;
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
    PaymentActivity target = this.target;
    // A second unbind throws, since target was nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCZHM = null;
    target.tvCZRQ = null;

    // Listeners are removed so neither option view still refers to the activity.
    llWexinpayView.setOnClickListener(null);
    llWexinpayView = null;
    llZhifubaopayView.setOnClickListener(null);
    llZhifubaopayView = null;
  }
}
