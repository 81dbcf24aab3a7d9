/*
 * Connects a ClassificationActivity to its layout: the constructor finds eight views by id, stores
 * them in the activity's fields, and makes a tap on the back view call the activity's onClick().
 * unbind() undoes all of this and may run only once per binding.
 */
package com.obveren.businesssecretary.views.activitys.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hellosliu.easyrecyclerview.EasyRecylerView;
import com.obveren.businesssecretary.R;

public class ClassificationActivity_ViewBinding implements Unbinder {
  private ClassificationActivity target;

  /**
   * Kept only so unbind() can detach the click listener from the back view.
   */
  private View backView;

  @UiThread
  public ClassificationActivity_ViewBinding(ClassificationActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassificationActivity_ViewBinding(final ClassificationActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.mEasyRecylerView1 = Utils.findRequiredViewAsType(source, R.id.mEasyRecylerView1, "field 'mEasyRecylerView1'", EasyRecylerView.class);
    target.mEasyRecylerView2 = Utils.findRequiredViewAsType(source, R.id.mEasyRecylerView2, "field 'mEasyRecylerView2'", EasyRecylerView.class);
    target.mEasyRecylerView3 = Utils.findRequiredViewAsType(source, R.id.mEasyRecylerView3, "field 'mEasyRecylerView3'", EasyRecylerView.class);
    target.llLayout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'llLayout'", LinearLayout.class);
    target.blankIv = Utils.findRequiredViewAsType(source, R.id.blank_iv, "field 'blankIv'", ImageView.class);
    target.blankTv = Utils.findRequiredViewAsType(source, R.id.blank_tv, "field 'blankTv'", TextView.class);
    target.blankLl = Utils.findRequiredViewAsType(source, R.id.blank_ll, "field 'blankLl'", LinearLayout.class);
    // Each required lookup throws, naming the quoted field or method, when source has no view with
    // that id or the view has a different type.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
    // The debouncing listener drops clicks that arrive before the main thread re-enables clicks,
    // so quick repeated taps on back do not each call onClick().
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
    ClassificationActivity target = this.target;
    // A second unbind() finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.mEasyRecylerView1 = null;
    target.mEasyRecylerView2 = null;
    target.mEasyRecylerView3 = null;
    target.llLayout = null;
    target.blankIv = null;
    target.blankTv = null;
    target.blankLl = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
