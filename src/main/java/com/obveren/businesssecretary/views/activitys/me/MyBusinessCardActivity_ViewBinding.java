/*
 * Binds the views of MyBusinessCardActivity. The constructor looks up four views from the source
 * view and stores them in the activity's fields. It also connects four clickable views to the
 * activity's single onClick method through debouncing listeners. The clickable views are kept in
 * this object's fields so that unbind can later detach their listeners. unbind must follow
 * construction and can run only once.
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

public class MyBusinessCardActivity_ViewBinding implements Unbinder {
  private MyBusinessCardActivity target;

  private View backView;

  private View tvSaveImgView;

  private View tvDirectShareView;

  private View llEditView;

  @UiThread
  public MyBusinessCardActivity_ViewBinding(MyBusinessCardActivity target) {
    // Uses the window's decor view as the search root, so each id is looked up anywhere in the
    // activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyBusinessCardActivity_ViewBinding(final MyBusinessCardActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an error if the id is absent or has another type; the quoted
    // string names the field in that error.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.ivBaisebitmap = Utils.findRequiredViewAsType(source, R.id.iv_baisebitmap, "field 'ivBaisebitmap'", ImageView.class);
    target.ll_container = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'll_container'", LinearLayout.class);
    target.tv_ctrlc = Utils.findRequiredViewAsType(source, R.id.tv_ctrlc, "field 'tv_ctrlc'", TextView.class);
    // All four click targets call the same target.onClick, which tells them apart by the view
    // passed in. The debouncing listener drops clicks that arrive too close together.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save_img, "method 'onClick'");
    tvSaveImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_direct_share, "method 'onClick'");
    tvDirectShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_edit, "method 'onClick'");
    llEditView = view;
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
    MyBusinessCardActivity target = this.target;
    // A second unbind finds target already null and throws, rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.ivBaisebitmap = null;
    target.ll_container = null;
    target.tv_ctrlc = null;

    // Removing the listeners stops these views from holding the anonymous listeners, which capture
    // the activity.
    backView.setOnClickListener(null);
    backView = null;
    tvSaveImgView.setOnClickListener(null);
    tvSaveImgView = null;
    tvDirectShareView.setOnClickListener(null);
    tvDirectShareView = null;
    llEditView.setOnClickListener(null);
    llEditView = null;
  }
}
