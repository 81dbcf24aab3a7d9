/*
 * Connects DemandActivity's fields and click handling to views in its window, and undoes that
 * connection later. The constructor looks up seven views by id and stores them in the activity's
 * fields. It gives five views a debounced listener, and each listener forwards to the activity's
 * single onClick method, which branches on the clicked view's id. The clickable views are also
 * kept here, so that unbind can remove their listeners, clear the activity's fields and mark the
 * binding as used up.
 */
package com.obveren.businesssecretary.views.activitys.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hellosliu.easyrecyclerview.EasyRecylerView;
import com.obveren.businesssecretary.R;
import com.obveren.businesssecretary.views.widght.ContainsEmojiEditText;

public class DemandActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind sets it to null, which is how a repeated
   * unbind is detected.
   */
  private DemandActivity target;

  /**
   * This field and the four View fields after it hold the views that received listeners, so unbind
   * can detach exactly those listeners.
   */
  private View llPopView;

  private View backView;

  private View llQuyuView;

  private View btnCancleView;

  private View btnOkView;

  @UiThread
  public DemandActivity_ViewBinding(DemandActivity target) {
    // Searches the whole window's view tree, so the activity's content view must already be set or
    // the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DemandActivity_ViewBinding(final DemandActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, quoting the given description, if the
    // id is absent from source or the view has the wrong type.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.mEasyRecylerView = Utils.findRequiredViewAsType(source, R.id.mEasyRecylerView, "field 'mEasyRecylerView'", EasyRecylerView.class);
    target.edInput = Utils.findRequiredViewAsType(source, R.id.ed_input, "field 'edInput'", ContainsEmojiEditText.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.tv_ok = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tv_ok'", TextView.class);
    // ll_pop is both a field and a click target: it is looked up once as a plain View, then cast
    // for the field, and the raw reference is kept for unbinding.
    view = Utils.findRequiredView(source, R.id.ll_pop, "field 'll_pop' and method 'onClick'");
    target.ll_pop = Utils.castView(view, R.id.ll_pop, "field 'll_pop'", LinearLayout.class);
    llPopView = view;
    // The debouncing listener drops a repeat click that arrives before the previous click has been
    // released on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_layout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'll_layout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_quyu, "method 'onClick'");
    llQuyuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancle, "method 'onClick'");
    btnCancleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onClick'");
    btnOkView = view;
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
    DemandActivity target = this.target;
    // A second unbind fails here, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.mEasyRecylerView = null;
    target.edInput = null;
    target.tv_address = null;
    target.tv_ok = null;
    target.ll_pop = null;
    target.ll_layout = null;

    // Removing each listener drops the anonymous class's reference to the activity before the view
    // reference itself is released.
    llPopView.setOnClickListener(null);
    llPopView = null;
    backView.setOnClickListener(null);
    backView = null;
    llQuyuView.setOnClickListener(null);
    llQuyuView = null;
    btnCancleView.setOnClickListener(null);
    btnCancleView = null;
    btnOkView.setOnClickListener(null);
    btnOkView = null;
  }
}
