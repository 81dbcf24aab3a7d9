/*
 * Connects the activity's annotated view fields and its back and tv_search click handler to views
 * found by id, and disconnects them in unbind. The constructor looks up each required view in the
 * source view and assigns it to the matching field; ButterKnife throws at that point if a view is
 * missing or has the wrong type. Both click views forward to the activity's onClick through
 * debouncing listeners.
 */
package com.obveren.businesssecretary.views.activitys.home;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obveren.businesssecretary.R;
import com.obveren.myutils.tool.pulltorefresh.PullToRefreshRecyclerView;

/**
 * The target and the two click views are kept so that unbind can clear the fields and detach the
 * listeners.
 */
public class SearchGaodeSiteActivity_ViewBinding implements Unbinder {
  private SearchGaodeSiteActivity target;

  private View backView;

  private View tvSearchView;

  @UiThread
  public SearchGaodeSiteActivity_ViewBinding(SearchGaodeSiteActivity target) {
    // Uses the window's decor view as the source, so ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchGaodeSiteActivity_ViewBinding(final SearchGaodeSiteActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'searchEt'", EditText.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.tv_newdingwei = Utils.findRequiredViewAsType(source, R.id.tv_newdingwei, "field 'tv_newdingwei'", TextView.class);
    target.easyRecylerView = Utils.findRequiredViewAsType(source, R.id.EasyRecyclerView, "field 'easyRecylerView'", PullToRefreshRecyclerView.class);
    target.tv_city = Utils.findRequiredViewAsType(source, R.id.tv_cancle, "field 'tv_city'", TextView.class);
    target.tv_shenglue = Utils.findRequiredViewAsType(source, R.id.tv_shenglue, "field 'tv_shenglue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onClick'");
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Works once: target is nulled first, so a second call throws IllegalStateException. It nulls
   * the fields and removes both click listeners, so the bound views no longer point back into the
   * activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    SearchGaodeSiteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.searchEt = null;
    target.tv_address = null;
    target.tv_newdingwei = null;
    target.easyRecylerView = null;
    target.tv_city = null;
    target.tv_shenglue = null;

    backView.setOnClickListener(null);
    backView = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
  }
}
