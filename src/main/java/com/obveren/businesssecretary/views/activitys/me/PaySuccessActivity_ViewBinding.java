/*
 * Connects PaySuccessActivity's annotated fields and click handler to the views in its layout. The
 * constructor finds the bind button and the success text and fails if either is missing. It routes
 * clicks on the bind button and the back icon to the activity's onClick through debouncing
 * listeners. unbind clears the fields and listeners and works only once.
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

public class PaySuccessActivity_ViewBinding implements Unbinder {
  private PaySuccessActivity target;

  private View tvBindWeixinView;

  private View ivBackView;

  @UiThread
  public PaySuccessActivity_ViewBinding(PaySuccessActivity target) {
    // When only the activity is given, its window's decor view is the root searched for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaySuccessActivity_ViewBinding(final PaySuccessActivity target, View source) {
    this.target = target;

    View view;
    // One view serves both the field and the click handler, so it is found once and kept for
    // unbind.
    view = Utils.findRequiredView(source, R.id.tv_bind_weixin, "field 'tv_bind_weixin' and method 'onClick'");
    target.tv_bind_weixin = Utils.castView(view, R.id.tv_bind_weixin, "field 'tv_bind_weixin'", TextView.class);
    tvBindWeixinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view gets no listener, so only the field needs setting.
    target.success_content = Utils.findRequiredViewAsType(source, R.id.success_content, "field 'success_content'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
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
    PaySuccessActivity target = this.target;
    // A second call throws, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_bind_weixin = null;
    target.success_content = null;

    // Removing the listeners stops the views from calling back into the activity after unbinding.
    tvBindWeixinView.setOnClickListener(null);
    tvBindWeixinView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
