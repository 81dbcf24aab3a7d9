/*
 * Binds the views of ServiceListSearchActivity's layout to fields on the activity and routes
 * clicks on nine views to its single onClick method, using ButterKnife. The constructor looks up
 * each view by id in a source view, assigns the activity's fields and attaches debouncing click
 * listeners. It keeps its own reference to every clickable view so that unbind can later detach
 * those listeners. unbind may run only once; afterwards every bound field on the activity is null.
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
import com.obveren.businesssecretary.views.widght.ContainsEmojiEditText;
import com.obveren.myutils.tool.pulltorefresh.PullToRefreshRecyclerView;

public class ServiceListSearchActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private ServiceListSearchActivity target;

  /**
   * Each View field below holds a clickable view only so unbind can remove its listener; for
   * ll_address, ll_price, ll_fenlei, btn_cancle, tvpop_cancle and tvpop_ok the activity keeps no
   * field of its own, so these are the only references.
   */
  private View llAddlayoutView;

  private View popView;

  private View llGaojishaixuanPopView;

  private View llAddressView;

  private View llPriceView;

  private View llFenleiView;

  private View btnCancleView;

  private View tvpopCancleView;

  private View tvpopOkView;

  /**
   * Searches the whole window decor view, so the activity's content view must already be set when
   * this runs, or the required lookups fail.
   */
  @UiThread
  public ServiceListSearchActivity_ViewBinding(ServiceListSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServiceListSearchActivity_ViewBinding(final ServiceListSearchActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: findRequiredView fetches it, castView checks its type before
    // it is assigned to the activity's field, and the same reference is stored locally and given a
    // listener.
    View view;
    target.mEasyRecylerView = Utils.findRequiredViewAsType(source, R.id.mEasyRecylerView, "field 'mEasyRecylerView'", PullToRefreshRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_addlayout, "field 'llAddlayout' and method 'onClick'");
    target.llAddlayout = Utils.castView(view, R.id.ll_addlayout, "field 'llAddlayout'", LinearLayout.class);
    llAddlayoutView = view;
    // Every listener forwards to the same target.onClick, so the activity must tell the views
    // apart by v's id. The debouncing base class drops further clicks, on this or any other
    // debounced view, until the main thread re-enables clicks after the current one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pop, "field 'pop' and method 'onClick'");
    // castView throws if the view with id pop is not a LinearLayout, so the field's declared type
    // and the layout must agree.
    target.pop = Utils.castView(view, R.id.pop, "field 'pop'", LinearLayout.class);
    popView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.ivAddress = Utils.findRequiredViewAsType(source, R.id.iv_address, "field 'ivAddress'", ImageView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.btn_guanzhu = Utils.findRequiredViewAsType(source, R.id.btn_guanzhu, "field 'btn_guanzhu'", TextView.class);
    target.tv_tiaojian = Utils.findRequiredViewAsType(source, R.id.tv_tiaojian, "field 'tv_tiaojian'", TextView.class);
    target.ivPrice = Utils.findRequiredViewAsType(source, R.id.iv_price, "field 'ivPrice'", ImageView.class);
    target.tvFenlei = Utils.findRequiredViewAsType(source, R.id.tv_fenlei, "field 'tvFenlei'", TextView.class);
    target.ivFenlei = Utils.findRequiredViewAsType(source, R.id.iv_fenlei, "field 'ivFenlei'", ImageView.class);
    // This list is bound as EasyRecylerView, unlike mEasyRecylerView above, which is a
    // PullToRefreshRecyclerView; each must match its view's type in the layout.
    target.shaixuanEasyRecylerView = Utils.findRequiredViewAsType(source, R.id.shaixuanEasyRecylerView, "field 'shaixuanEasyRecylerView'", EasyRecylerView.class);
    view = Utils.findRequiredView(source, R.id.ll_gaojishaixuan_pop, "field 'llGaojishaixuanPop' and method 'onClick'");
    target.llGaojishaixuanPop = Utils.castView(view, R.id.ll_gaojishaixuan_pop, "field 'llGaojishaixuanPop'", LinearLayout.class);
    llGaojishaixuanPopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ed_search = Utils.findRequiredViewAsType(source, R.id.ed_search, "field 'ed_search'", ContainsEmojiEditText.class);
    target.tv_address2 = Utils.findRequiredViewAsType(source, R.id.tv_address2, "field 'tv_address2'", TextView.class);
    // There is no castView here: only a click handler is wired for ll_address, and the description
    // names just the method.
    view = Utils.findRequiredView(source, R.id.ll_address, "method 'onClick'");
    llAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_price, "method 'onClick'");
    llPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fenlei, "method 'onClick'");
    llFenleiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancle, "method 'onClick'");
    btnCancleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvpop_cancle, "method 'onClick'");
    tvpopCancleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvpop_ok, "method 'onClick'");
    tvpopOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Drops the activity's view references and detaches every click listener installed by the
   * constructor.
   */
  @Override
  @CallSuper
  public void unbind() {
    ServiceListSearchActivity target = this.target;
    // A second call throws because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this.target before anything else marks the binding as spent, even if a later step
    // fails.
    this.target = null;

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
    target.ivFenlei = null;
    target.shaixuanEasyRecylerView = null;
    target.llGaojishaixuanPop = null;
    target.ed_search = null;
    target.tv_address2 = null;

    // Listeners are removed as well as references dropped because each anonymous listener captures
    // target; a view that outlived the activity would otherwise keep it reachable.
    llAddlayoutView.setOnClickListener(null);
    llAddlayoutView = null;
    popView.setOnClickListener(null);
    popView = null;
    llGaojishaixuanPopView.setOnClickListener(null);
    llGaojishaixuanPopView = null;
    llAddressView.setOnClickListener(null);
    llAddressView = null;
    llPriceView.setOnClickListener(null);
    llPriceView = null;
    llFenleiView.setOnClickListener(null);
    llFenleiView = null;
    btnCancleView.setOnClickListener(null);
    btnCancleView = null;
    tvpopCancleView.setOnClickListener(null);
    tvpopCancleView = null;
    tvpopOkView.setOnClickListener(null);
    tvpopOkView = null;
  }
}
