/*
 * Binds the views of UpAddAdvertisementActivity's layout to fields on the activity and routes
 * clicks on five views to its onClick method, using ButterKnife. The constructor finds each view
 * by id, assigns it to the activity and attaches debouncing listeners while keeping its own
 * references to the clickable views. unbind, allowed once, nulls the activity's fields and
 * detaches those listeners.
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

public class UpAddAdvertisementActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null to reject a repeat call.
   */
  private UpAddAdvertisementActivity target;

  /**
   * Of the five clickable views, only tv_pay is also stored on the activity; back, ll_type,
   * ll_leixing and ll_contentleixing are referenced only here, for unbind.
   */
  private View tvPayView;

  private View backView;

  private View llTypeView;

  private View llLeixingView;

  private View llContentleixingView;

  /**
   * Looks up views in the window decor view, so setContentView must have run first.
   */
  @UiThread
  public UpAddAdvertisementActivity_ViewBinding(UpAddAdvertisementActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpAddAdvertisementActivity_ViewBinding(final UpAddAdvertisementActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvLeixing = Utils.findRequiredViewAsType(source, R.id.tv_leixing, "field 'tvLeixing'", TextView.class);
    target.ed_title = Utils.findRequiredViewAsType(source, R.id.ed_title, "field 'ed_title'", ContainsEmojiEditText.class);
    target.ivGunggaobg = Utils.findRequiredViewAsType(source, R.id.iv_gunggaobg, "field 'ivGunggaobg'", ImageView.class);
    target.ivGunggaobg2 = Utils.findRequiredViewAsType(source, R.id.iv_gunggaobg2, "field 'ivGunggaobg2'", ImageView.class);
    target.tvContentleixing = Utils.findRequiredViewAsType(source, R.id.tv_contentleixing, "field 'tvContentleixing'", TextView.class);
    target.lladdview = Utils.findRequiredViewAsType(source, R.id.lladdview, "field 'lladdview'", LinearLayout.class);
    target.pop = Utils.findRequiredViewAsType(source, R.id.pop, "field 'pop'", RelativeLayout.class);
    target.iv_loading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'iv_loading'", ImageView.class);
    target.id_tv_loadingmsg = Utils.findRequiredViewAsType(source, R.id.id_tv_loadingmsg, "field 'id_tv_loadingmsg'", TextView.class);
    // tv_pay needs both a field and a click handler, so it is fetched once, then cast and wired
    // from the same reference.
    view = Utils.findRequiredView(source, R.id.tv_pay, "field 'tv_pay' and method 'onClick'");
    target.tv_pay = Utils.castView(view, R.id.tv_pay, "field 'tv_pay'", TextView.class);
    tvPayView = view;
    // All five listeners call the same target.onClick, which must branch on the clicked view's id;
    // the debouncing base class ignores clicks that arrive before clicks are re-enabled after the
    // previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_type, "method 'onClick'");
    llTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_leixing, "method 'onClick'");
    llLeixingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_contentleixing, "method 'onClick'");
    llContentleixingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpAddAdvertisementActivity target = this.target;
    // Throws when bindings were already cleared by an earlier call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.tvType = null;
    target.tvLeixing = null;
    target.ed_title = null;
    target.ivGunggaobg = null;
    target.ivGunggaobg2 = null;
    target.tvContentleixing = null;
    target.lladdview = null;
    target.pop = null;
    target.iv_loading = null;
    target.id_tv_loadingmsg = null;
    target.tv_pay = null;

    // Removing each listener breaks the link from the view back to the activity held by the
    // anonymous listener, so the activity can be collected after it is destroyed.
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
