/*
 * Binds JurisdictionReleaseActivity's tv_shiyong field and gives the close and "开通" views
 * debounced listeners that forward to the activity's onClick. unbind clears the field and removes
 * both listeners, and it may only be called once.
 */
package com.obveren.businesssecretary.views.activitys.home;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obveren.businesssecretary.R;

public class JurisdictionReleaseActivity_ViewBinding implements Unbinder {
  private JurisdictionReleaseActivity target;

  private View tvKaitongView;

  private View ivCloseView;

  @UiThread
  public JurisdictionReleaseActivity_ViewBinding(JurisdictionReleaseActivity target) {
    // Uses the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JurisdictionReleaseActivity_ViewBinding(final JurisdictionReleaseActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException if tv_shiyong is missing from the layout or is not a TextView.
    target.tv_shiyong = Utils.findRequiredViewAsType(source, R.id.tv_shiyong, "field 'tv_shiyong'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_kaitong, "method 'onClick'");
    tvKaitongView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    ivCloseView = view;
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
    JurisdictionReleaseActivity target = this.target;
    // A repeated unbind throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_shiyong = null;

    tvKaitongView.setOnClickListener(null);
    tvKaitongView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
