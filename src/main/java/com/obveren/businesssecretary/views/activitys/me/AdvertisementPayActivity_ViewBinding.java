/*
 * Connects AdvertisementPayActivity's annotated fields and click handlers to its layout. The
 * constructor looks up each required view by id, checks its type, stores it on the target, and
 * attaches debouncing click listeners that call the two onClick overloads. unbind undoes this by
 * clearing the target's view fields and detaching those listeners. The three clickable views are
 * kept in fields only so that unbind can reach them.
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

public class AdvertisementPayActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind call throws IllegalStateException.
   */
  private AdvertisementPayActivity target;

  private View viewYuefei;

  private View viewNianfei;

  private View viewBack;

  @UiThread
  public AdvertisementPayActivity_ViewBinding(AdvertisementPayActivity target) {
    // Uses the window's decor view as the lookup root, so the layout must already be set when
    // binding runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdvertisementPayActivity_ViewBinding(final AdvertisementPayActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the
    // description string appears in that error.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.tvPay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tvPay'", TextView.class);
    target.tvYuefei = Utils.findRequiredViewAsType(source, R.id.tv_yuefei, "field 'tvYuefei'", TextView.class);
    target.tvYuefeiDanwei = Utils.findRequiredViewAsType(source, R.id.tv_yuefei_danwei, "field 'tvYuefeiDanwei'", TextView.class);
    target.tvYuefeiPrice = Utils.findRequiredViewAsType(source, R.id.tv_yuefei_price, "field 'tvYuefeiPrice'", TextView.class);
    // ll_yuefei is both a field and a click source, so it is found once, then cast and stored. Its
    // listener calls onClick(View), like ll_nianfei's, and the debouncing listener drops rapid
    // repeat clicks.
    view = Utils.findRequiredView(source, R.id.ll_yuefei, "field 'llYuefei' and method 'onClick'");
    target.llYuefei = Utils.castView(view, R.id.ll_yuefei, "field 'llYuefei'", LinearLayout.class);
    viewYuefei = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvNianfei = Utils.findRequiredViewAsType(source, R.id.tv_nianfei, "field 'tvNianfei'", TextView.class);
    target.tvNianfeidanwei = Utils.findRequiredViewAsType(source, R.id.tv_nianfeidanwei, "field 'tvNianfeidanwei'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.tvNianfeiprice = Utils.findRequiredViewAsType(source, R.id.tv_nianfeiprice, "field 'tvNianfeiprice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_nianfei, "field 'llNianfei' and method 'onClick'");
    target.llNianfei = Utils.castView(view, R.id.ll_nianfei, "field 'llNianfei'", LinearLayout.class);
    viewNianfei = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two payment channel rows get no listener here; initViews attaches theirs.
    target.ll_weixin = Utils.findRequiredViewAsType(source, R.id.ll_weixin, "field 'll_weixin'", LinearLayout.class);
    target.iv_choose_weixin = Utils.findRequiredViewAsType(source, R.id.iv_choose_weixin, "field 'iv_choose_weixin'", ImageView.class);
    target.ll_zhifubao = Utils.findRequiredViewAsType(source, R.id.ll_zhifubao, "field 'll_zhifubao'", LinearLayout.class);
    target.iv_choose_zhifubao = Utils.findRequiredViewAsType(source, R.id.iv_choose_zhifubao, "field 'iv_choose_zhifubao'", ImageView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.is_address = Utils.findRequiredViewAsType(source, R.id.is_address, "field 'is_address'", LinearLayout.class);
    // back is not stored on the target; only the view is kept, for unbind, and its listener calls
    // the no-argument onClick.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    viewBack = view;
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
    AdvertisementPayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.tvPay = null;
    target.tvYuefei = null;
    target.tvYuefeiDanwei = null;
    target.tvYuefeiPrice = null;
    target.llYuefei = null;
    target.tvNianfei = null;
    target.tvNianfeidanwei = null;
    target.tv_content = null;
    target.tvNianfeiprice = null;
    target.llNianfei = null;
    target.ll_weixin = null;
    target.iv_choose_weixin = null;
    target.ll_zhifubao = null;
    target.iv_choose_zhifubao = null;
    target.tv_address = null;
    target.is_address = null;

    // Listeners are cleared through the stored views, because the target's fields are already null
    // and back never had one.
    viewYuefei.setOnClickListener(null);
    viewYuefei = null;
    viewNianfei.setOnClickListener(null);
    viewNianfei = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
