/*
 * Fills SupplierLevelTwoActivity's bound view fields from a source view and routes clicks on the
 * back view to the activity's onClick; unbind undoes both. The one-argument constructor uses the
 * window's decor view as the source. Binding happens once in the constructor, and unbind may run
 * only once.
 */
package com.obveren.businesssecretary.views.activitys.follow;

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
import com.obveren.myutils.tool.pulltorefresh.PullToRefreshRecyclerView;

public class SupplierLevelTwoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private SupplierLevelTwoActivity target;

  /**
   * Kept so that unbind can detach the click listener from the back view.
   */
  private View backView;

  @UiThread
  public SupplierLevelTwoActivity_ViewBinding(SupplierLevelTwoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SupplierLevelTwoActivity_ViewBinding(final SupplierLevelTwoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the source or the view is of another
    // type; the quoted field name appears in the error message.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.mEasyRecylerView = Utils.findRequiredViewAsType(source, R.id.mEasyRecylerView, "field 'mEasyRecylerView'", PullToRefreshRecyclerView.class);
    target.blankIv = Utils.findRequiredViewAsType(source, R.id.blank_iv, "field 'blankIv'", ImageView.class);
    target.blankTv = Utils.findRequiredViewAsType(source, R.id.blank_tv, "field 'blankTv'", TextView.class);
    target.blankLl = Utils.findRequiredViewAsType(source, R.id.blank_ll, "field 'blankLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
    // DebouncingOnClickListener drops clicks that repeat in quick succession, so a fast double tap
    // calls finish only once.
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
    SupplierLevelTwoActivity target = this.target;
    // A second unbind fails fast instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.mEasyRecylerView = null;
    target.blankIv = null;
    target.blankTv = null;
    target.blankLl = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
