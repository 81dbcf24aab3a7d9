/*
 * Binds a SearchActivity's view fields to the views in its layout and sends clicks on five of
 * those views to the activity's onClick method. The constructor looks up each id under a root view
 * and assigns the typed view to the activity field, and for the clickable views it also attaches a
 * debounced listener. unbind reverses this: it nulls the activity fields and detaches the
 * listeners. The activity fields are valid only between construction and unbind, and unbind may
 * run only once.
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
import com.obveren.myutils.tool.pulltorefresh.PullToRefreshRecyclerView;

public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * This is the activity whose fields are filled; unbind sets it to null, which is how a second
   * unbind is detected.
   */
  private SearchActivity target;

  /**
   * The clickable views are kept here so that unbind can remove the click listeners set on them.
   */
  private View popView;

  private View llGaojiView;

  private View llFenleiView;

  /**
   * ll_address has no matching activity field, so this reference is the only way unbind reaches
   * its listener; the same holds for ll_price below.
   */
  private View llAddressView;

  private View llPriceView;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Uses the window's decor view as the search root, so every bound id must exist somewhere in
    // the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an error naming the field if the id is absent or the view has another
    // type; the quoted text only feeds that message.
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.ivAddress = Utils.findRequiredViewAsType(source, R.id.iv_address, "field 'ivAddress'", ImageView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.btn_cancle = Utils.findRequiredViewAsType(source, R.id.btn_cancle, "field 'btn_cancle'", TextView.class);
    target.ivPrice = Utils.findRequiredViewAsType(source, R.id.iv_price, "field 'ivPrice'", ImageView.class);
    target.tvFenlei = Utils.findRequiredViewAsType(source, R.id.tv_fenlei, "field 'tvFenlei'", TextView.class);
    target.ivFenlei = Utils.findRequiredViewAsType(source, R.id.iv_fenlei, "field 'ivFenlei'", ImageView.class);
    target.mEasyRecylerView = Utils.findRequiredViewAsType(source, R.id.mEasyRecylerView, "field 'mEasyRecylerView'", PullToRefreshRecyclerView.class);
    target.llAddlayout = Utils.findRequiredViewAsType(source, R.id.ll_addlayout, "field 'llAddlayout'", LinearLayout.class);
    // For clickable views the view is found once and cast for the field, and the same instance
    // then gets the listener.
    view = Utils.findRequiredView(source, R.id.pop, "field 'pop' and method 'onClick'");
    target.pop = Utils.castView(view, R.id.pop, "field 'pop'", LinearLayout.class);
    popView = view;
    // The debouncing listener filters out rapid repeat clicks, so a quick double tap reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners call the same method, so onClick must tell the sources apart from the
        // view it receives, for example by its id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_gaoji, "field 'll_gaoji' and method 'onClick'");
    target.ll_gaoji = Utils.castView(view, R.id.ll_gaoji, "field 'll_gaoji'", LinearLayout.class);
    llGaojiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fenlei, "field 'll_fenlei' and method 'onClick'");
    target.ll_fenlei = Utils.castView(view, R.id.ll_fenlei, "field 'll_fenlei'", LinearLayout.class);
    llFenleiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_gaoji = Utils.findRequiredViewAsType(source, R.id.tv_gaoji, "field 'tv_gaoji'", TextView.class);
    target.iv_gaoji = Utils.findRequiredViewAsType(source, R.id.iv_gaoji, "field 'iv_gaoji'", ImageView.class);
    target.tv_address2 = Utils.findRequiredViewAsType(source, R.id.tv_address2, "field 'tv_address2'", TextView.class);
    target.ed_search = Utils.findRequiredViewAsType(source, R.id.ed_search, "field 'ed_search'", ContainsEmojiEditText.class);
    target.iv_seach = Utils.findRequiredViewAsType(source, R.id.iv_seach, "field 'iv_seach'", ImageView.class);
    target.ll_layout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'll_layout'", RelativeLayout.class);
    // Only a listener is attached here; no activity field receives this view.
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
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so activity code that runs later must not
    // touch them.
    target.tvAddress = null;
    target.ivAddress = null;
    target.tvPrice = null;
    target.btn_cancle = null;
    target.ivPrice = null;
    target.tvFenlei = null;
    target.ivFenlei = null;
    target.mEasyRecylerView = null;
    target.llAddlayout = null;
    target.pop = null;
    target.ll_gaoji = null;
    target.ll_fenlei = null;
    target.tv_gaoji = null;
    target.iv_gaoji = null;
    target.tv_address2 = null;
    target.ed_search = null;
    target.iv_seach = null;
    target.ll_layout = null;

    // Removing the listeners releases the anonymous classes that capture target, so the views no
    // longer keep the activity reachable.
    popView.setOnClickListener(null);
    popView = null;
    llGaojiView.setOnClickListener(null);
    llGaojiView = null;
    llFenleiView.setOnClickListener(null);
    llFenleiView = null;
    llAddressView.setOnClickListener(null);
    llAddressView = null;
    llPriceView.setOnClickListener(null);
    llPriceView = null;
  }
}
