/*
 * Binds ServiceListActivity's fields to views found by id under one root view, and routes taps on
 * twelve views to the activity's single onClick method. These include the filter rows, the pop
 * panel with its tvpop_cancle and tvpop_ok buttons, search and the fabu entries. Lookup happens
 * once in the constructor, which must run on the UI thread after the layout is in place. Each
 * click-bound view is also stored here so unbind can detach its listener. After unbind the
 * activity's bound fields are null, and a second unbind throws.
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

import com.hellosliu.easyrecyclerview.EasyRecylerView;
import com.obveren.businesssecretary.R;
import com.obveren.myutils.tool.pulltorefresh.PullToRefreshRecyclerView;

/**
 * Implements Unbinder; the activity keeps this object and calls unbind when its views are torn
 * down. target stays non-null from construction until the first unbind.
 */
public class ServiceListActivity_ViewBinding implements Unbinder {
  private ServiceListActivity target;

  /**
   * One View reference per click target, kept so unbind can remove listeners. Six of these (back,
   * ll_address, ll_price, ll_fenlei, iv_fabu and the two tvpop buttons, minus none) have no
   * matching activity field, so this object holds the only reference.
   */
  private View llAddlayoutView;

  private View popView;

  private View llFabuView;

  private View llGaojishaixuanPopView;

  private View llSearchView;

  private View backView;

  private View llAddressView;

  private View llPriceView;

  private View llFenleiView;

  private View ivFabuView;

  private View tvpopCancleView;

  private View tvpopOkView;

  @UiThread
  public ServiceListActivity_ViewBinding(ServiceListActivity target) {
    // The decor view is the search root, so all ids below must exist somewhere in the activity's
    // window. A missing one throws on the first lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServiceListActivity_ViewBinding(final ServiceListActivity target, View source) {
    this.target = target;

    View view;
    // The view with id mEasyRecylerView must be a PullToRefreshRecyclerView: the typed lookup
    // checks the class and throws for any other, including a plain EasyRecylerView.
    target.mEasyRecylerView = Utils.findRequiredViewAsType(source, R.id.mEasyRecylerView, "field 'mEasyRecylerView'", PullToRefreshRecyclerView.class);
    // For a view that is both a field and a click target, the bare View is found once, cast for
    // the field, and remembered for unbind.
    view = Utils.findRequiredView(source, R.id.ll_addlayout, "field 'llAddlayout' and method 'onClick'");
    target.llAddlayout = Utils.castView(view, R.id.ll_addlayout, "field 'llAddlayout'", LinearLayout.class);
    llAddlayoutView = view;
    // Every listener forwards to the same onClick on the activity, which has to branch on the
    // clicked View. The debouncing wrapper drops further taps until the main thread has handled
    // the current one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // pop is both stored on the activity and click-bound, so the activity can show or hide it and
    // also react when it is tapped.
    view = Utils.findRequiredView(source, R.id.pop, "field 'pop' and method 'onClick'");
    target.pop = Utils.castView(view, R.id.pop, "field 'pop'", LinearLayout.class);
    popView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.ivAddress = Utils.findRequiredViewAsType(source, R.id.iv_address, "field 'ivAddress'", ImageView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.btn_guanzhu = Utils.findRequiredViewAsType(source, R.id.btn_guanzhu, "field 'btn_guanzhu'", TextView.class);
    target.tv_tiaojian = Utils.findRequiredViewAsType(source, R.id.tv_tiaojian, "field 'tv_tiaojian'", TextView.class);
    target.ivPrice = Utils.findRequiredViewAsType(source, R.id.iv_price, "field 'ivPrice'", ImageView.class);
    target.tvFenlei = Utils.findRequiredViewAsType(source, R.id.tv_fenlei, "field 'tvFenlei'", TextView.class);
    target.tv_xufang_fabu = Utils.findRequiredViewAsType(source, R.id.tv_xufang_fabu, "field 'tv_xufang_fabu'", TextView.class);
    target.tv_gongfang_fabu = Utils.findRequiredViewAsType(source, R.id.tv_gongfang_fabu, "field 'tv_gongfang_fabu'", TextView.class);
    target.tv_guanggao_fabu = Utils.findRequiredViewAsType(source, R.id.tv_guanggao_fabu, "field 'tv_guanggao_fabu'", TextView.class);
    // ll_Fabu is cast to RelativeLayout rather than LinearLayout, so the layout must declare that
    // id on a RelativeLayout or the cast fails.
    view = Utils.findRequiredView(source, R.id.ll_Fabu, "field 'll_Fabu' and method 'onClick'");
    target.ll_Fabu = Utils.castView(view, R.id.ll_Fabu, "field 'll_Fabu'", RelativeLayout.class);
    llFabuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivFenlei = Utils.findRequiredViewAsType(source, R.id.iv_fenlei, "field 'ivFenlei'", ImageView.class);
    target.shaixuanEasyRecylerView = Utils.findRequiredViewAsType(source, R.id.shaixuanEasyRecylerView, "field 'shaixuanEasyRecylerView'", EasyRecylerView.class);
    view = Utils.findRequiredView(source, R.id.ll_gaojishaixuan_pop, "field 'llGaojishaixuanPop' and method 'onClick'");
    target.llGaojishaixuanPop = Utils.castView(view, R.id.ll_gaojishaixuan_pop, "field 'llGaojishaixuanPop'", LinearLayout.class);
    llGaojishaixuanPopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_search, "field 'll_search' and method 'onClick'");
    target.ll_search = Utils.castView(view, R.id.ll_search, "field 'll_search'", LinearLayout.class);
    llSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_address2 = Utils.findRequiredViewAsType(source, R.id.tv_address2, "field 'tv_address2'", TextView.class);
    // From here on, views are bound for clicks only: the activity gets no field for them, just the
    // onClick callback.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_address, "method 'onClick'");
    llAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_price, "method 'onClick'");
    llPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fenlei, "method 'onClick'");
    llFenleiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_fabu, "method 'onClick'");
    ivFabuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The pop panel's cancel and ok buttons are wired like the rest. Which one was tapped is left
    // to the activity's onClick to decide.
    view = Utils.findRequiredView(source, R.id.tvpop_cancle, "method 'onClick'");
    tvpopCancleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvpop_ok, "method 'onClick'");
    tvpopOkView = view;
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
    ServiceListActivity target = this.target;
    // A null target means bindings were already released. Throwing makes a double unbind visible
    // instead of ignoring it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the work below so that any further call fails the check, even if a
    // step below throws.
    this.target = null;

    // Nulling the activity's fields releases its hold on the view tree. Later use of them fails
    // with a NullPointerException rather than acting on detached views.
    target.mEasyRecylerView = null;
    target.llAddlayout = null;
    target.pop = null;
    target.tvAddress = null;
    target.ivAddress = null;
    target.tvPrice = null;
    target.btn_guanzhu = null;
    target.tv_tiaojian = null;
    target.ivPrice = null;
    target.tvFenlei = null;
    target.tv_xufang_fabu = null;
    target.tv_gongfang_fabu = null;
    target.tv_guanggao_fabu = null;
    target.ll_Fabu = null;
    target.ivFenlei = null;
    target.shaixuanEasyRecylerView = null;
    target.llGaojishaixuanPop = null;
    target.ll_search = null;
    target.tv_address2 = null;

    // Each listener captures the activity, so it is detached before the reference is dropped.
    // Otherwise the views would keep the activity reachable.
    llAddlayoutView.setOnClickListener(null);
    llAddlayoutView = null;
    popView.setOnClickListener(null);
    popView = null;
    llFabuView.setOnClickListener(null);
    llFabuView = null;
    llGaojishaixuanPopView.setOnClickListener(null);
    llGaojishaixuanPopView = null;
    llSearchView.setOnClickListener(null);
    llSearchView = null;
    backView.setOnClickListener(null);
    backView = null;
    llAddressView.setOnClickListener(null);
    llAddressView = null;
    llPriceView.setOnClickListener(null);
    llPriceView = null;
    llFenleiView.setOnClickListener(null);
    llFenleiView = null;
    ivFabuView.setOnClickListener(null);
    ivFabuView = null;
    tvpopCancleView.setOnClickListener(null);
    tvpopCancleView = null;
    tvpopOkView.setOnClickListener(null);
    tvpopOkView = null;
  }
}
