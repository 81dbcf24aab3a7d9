/*
 * Binds LaunchClassificationActivity's title and two image fields, and routes clicks on back and
 * on the two type rows through debounced listeners to the activity's onClick. The clickable views
 * are kept in fields so unbind can remove their listeners. unbind also nulls the activity's
 * fields, and it refuses a second call.
 */
package com.obveren.businesssecretary.views.activitys.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obveren.businesssecretary.R;

public class LaunchClassificationActivity_ViewBinding implements Unbinder {
  private LaunchClassificationActivity target;

  private View backView;

  private View llType1View;

  private View llType2View;

  @UiThread
  public LaunchClassificationActivity_ViewBinding(LaunchClassificationActivity target) {
    // Searches the whole window, so it must run after the content view exists.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LaunchClassificationActivity_ViewBinding(final LaunchClassificationActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException with the quoted description if the id is
    // missing or has the wrong view type.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.ivType1 = Utils.findRequiredViewAsType(source, R.id.iv_type1, "field 'ivType1'", ImageView.class);
    target.ivType2 = Utils.findRequiredViewAsType(source, R.id.iv_type2, "field 'ivType2'", ImageView.class);
    // The back, ll_type1 and ll_type2 views are only click targets, so they have no activity field
    // and are kept here for unbinding.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
    // Debouncing drops a second tap that arrives before the first tap has been released, so a fast
    // double tap cannot run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_type1, "method 'onClick'");
    llType1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_type2, "method 'onClick'");
    llType2View = view;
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
    LaunchClassificationActivity target = this.target;
    // target going null marks the binding as cleared; calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.ivType1 = null;
    target.ivType2 = null;

    // Detaching the listeners removes their references to the activity held through the captured
    // target.
    backView.setOnClickListener(null);
    backView = null;
    llType1View.setOnClickListener(null);
    llType1View = null;
    llType2View.setOnClickListener(null);
    llType2View = null;
  }
}
