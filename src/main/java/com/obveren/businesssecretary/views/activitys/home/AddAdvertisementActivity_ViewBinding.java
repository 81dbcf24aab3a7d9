/*
 * Binds the views of an AddAdvertisementActivity to its fields and sends clicks on five views to
 * the activity's single onClick method. The constructor finds each view by id under the source
 * view and fails if a required one is missing or of the wrong type. It keeps the clickable views
 * in private fields so that unbind can detach their listeners later. unbind must follow the
 * constructor exactly once: it nulls the activity's fields and clears the listeners, and a second
 * call throws.
 */
package com.obveren.businesssecretary.views.activitys.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obveren.businesssecretary.R;
import com.obveren.businesssecretary.views.widght.ContainsEmojiEditText;

public class AddAdvertisementActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null and uses that null to detect a repeated call.
   */
  private AddAdvertisementActivity target;

  /**
   * These views are kept only so unbind can remove their listeners; the activity has no field for
   * back, ll_type, ll_leixing or ll_contentleixing.
   */
  private View tvPayView;
  private View backView;
  private View llTypeView;
  private View llLeixingView;
  private View llContentleixingView;

  @UiThread
  public AddAdvertisementActivity_ViewBinding(AddAdvertisementActivity target) {
    // With no explicit root, lookups search the window's decor view, so the activity's content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddAdvertisementActivity_ViewBinding(final AddAdvertisementActivity target, View source) {
    this.target = target;

    // Each lookup finds the view by id and casts it to the field's type; the string only names the
    // field in the exception raised when the view is absent or mistyped.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvLeixing = Utils.findRequiredViewAsType(source, R.id.tv_leixing, "field 'tvLeixing'", TextView.class);
    target.ed_title = Utils.findRequiredViewAsType(source, R.id.ed_title, "field 'ed_title'", ContainsEmojiEditText.class);
    target.ivGunggaobg = Utils.findRequiredViewAsType(source, R.id.iv_gunggaobg, "field 'ivGunggaobg'", ImageView.class);
    target.tvContentleixing = Utils.findRequiredViewAsType(source, R.id.tv_contentleixing, "field 'tvContentleixing'", TextView.class);
    target.pop = Utils.findRequiredViewAsType(source, R.id.pop, "field 'pop'", RelativeLayout.class);
    target.iv_loading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'iv_loading'", ImageView.class);
    target.id_tv_loadingmsg = Utils.findRequiredViewAsType(source, R.id.id_tv_loadingmsg, "field 'id_tv_loadingmsg'", TextView.class);
    View view;
    // tv_pay is both a field and a click source, so it is found once as a plain View and then cast
    // for the field, and that same instance receives the listener.
    view = Utils.findRequiredView(source, R.id.tv_pay, "field 'tv_pay' and method 'onClick'");
    target.tv_pay = Utils.castView(view, R.id.tv_pay, "field 'tv_pay'", TextView.class);
    tvPayView = view;
    // DebouncingOnClickListener ignores further clicks on debounced views until the main thread
    // has finished with the current one, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.lladdview = Utils.findRequiredViewAsType(source, R.id.lladdview, "field 'lladdview'", LinearLayout.class);
    target.iv_gunggaobg2 = Utils.findRequiredViewAsType(source, R.id.iv_gunggaobg2, "field 'iv_gunggaobg2'", ImageView.class);
    // All five listeners call the same onClick and pass the clicked view, so any choice between
    // these views has to be made from that argument.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_type, "method 'onClick'");
    llTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_leixing, "method 'onClick'");
    llLeixingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_contentleixing, "method 'onClick'");
    llContentleixingView = view;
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
    // The target is copied to a local and cleared before anything else, so a second call fails at
    // the null check instead of touching views that were already released.
    AddAdvertisementActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.tvType = null;
    target.tvLeixing = null;
    target.ed_title = null;
    target.ivGunggaobg = null;
    target.tvContentleixing = null;
    target.pop = null;
    target.iv_loading = null;
    target.id_tv_loadingmsg = null;
    target.tv_pay = null;
    target.lladdview = null;
    target.iv_gunggaobg2 = null;

    // Clearing each listener drops the anonymous class, and with it the views' reference to the
    // activity.
    tvPayView.setOnClickListener(null);
    tvPayView = null;
    backView.setOnClickListener(null);
    backView = null;
    llTypeView.setOnClickListener(null);
    llTypeView = null;
    llLeixingView.setOnClickListener(null);
    llLeixingView = null;
    llContentleixingView.setOnClickListener(null);
    llContentleixingView = null;
  }
}
