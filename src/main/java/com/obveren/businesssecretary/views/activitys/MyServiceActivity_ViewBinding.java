/*
 * Connects MyServiceActivity to its layout: the constructor looks up the toolbar title and the
 * MyWebView content view and routes back-view clicks to onViewClicked; unbind clears these links.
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
import com.obveren.businesssecretary.views.widght.MyWebView;

public class MyServiceActivity_ViewBinding implements Unbinder {
  private MyServiceActivity target;

  private View backView;

  @UiThread
  public MyServiceActivity_ViewBinding(MyServiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyServiceActivity_ViewBinding(final MyServiceActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    // The tv_content id must resolve to a MyWebView here, or the lookup throws.
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", MyWebView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    // The debouncing listener drops a click that follows another too closely, so onViewClicked,
    // which finishes the activity, is not run twice for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyServiceActivity target = this.target;
    // Calling unbind twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.tvContent = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
