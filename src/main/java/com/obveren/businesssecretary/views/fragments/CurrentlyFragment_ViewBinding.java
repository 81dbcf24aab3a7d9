/*
 * Copies each view of a CurrentlyFragment layout into the fragment's matching fields, and later
 * clears those fields again. The constructor must run on the main thread with the fragment and its
 * inflated root view, and that root has to contain every id listed below. unbind then nulls each
 * field and the stored target, so a binding can be cleared once and a second unbind throws.
 */
package com.obveren.businesssecretary.views.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obveren.businesssecretary.R;
import com.obveren.myutils.tool.pulltorefresh.PullToRefreshRecyclerView;

public class CurrentlyFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to mark the bindings as already
   * cleared.
   */
  private CurrentlyFragment target;

  @UiThread
  public CurrentlyFragment_ViewBinding(CurrentlyFragment target, View source) {
    this.target = target;

    // Each lookup throws if source lacks the id or the view is not of the given class, so a layout
    // change fails here rather than later on a null field.
    target.mPullableRecyclerView = Utils.findRequiredViewAsType(source, R.id.mPullableRecyclerView, "field 'mPullableRecyclerView'", PullToRefreshRecyclerView.class);
    target.ll_dingwei = Utils.findRequiredViewAsType(source, R.id.ll_dingwei, "field 'll_dingwei'", LinearLayout.class);
    target.ll_search = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'll_search'", LinearLayout.class);
    target.ll_Fabu = Utils.findRequiredViewAsType(source, R.id.ll_Fabu, "field 'll_Fabu'", RelativeLayout.class);
    target.tv_xufang_fabu = Utils.findRequiredViewAsType(source, R.id.tv_xufang_fabu, "field 'tv_xufang_fabu'", TextView.class);
    target.tv_gongfang_fabu = Utils.findRequiredViewAsType(source, R.id.tv_gongfang_fabu, "field 'tv_gongfang_fabu'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    // Looked up as TextView, so an EditText with this id also passes the type check, since
    // EditText extends TextView.
    target.ed_search = Utils.findRequiredViewAsType(source, R.id.ed_search, "field 'ed_search'", TextView.class);
    target.tv_guanggao_fabu = Utils.findRequiredViewAsType(source, R.id.tv_guanggao_fabu, "field 'tv_guanggao_fabu'", TextView.class);
    target.iv_fabu = Utils.findRequiredViewAsType(source, R.id.iv_fabu, "field 'iv_fabu'", ImageView.class);
    target.tv_mynamecard = Utils.findRequiredViewAsType(source, R.id.tv_mynamecard, "field 'tv_mynamecard'", TextView.class);
    target.tv_diandian = Utils.findRequiredViewAsType(source, R.id.tv_diandian, "field 'tv_diandian'", TextView.class);
    target.blank_ll = Utils.findRequiredViewAsType(source, R.id.blank_ll, "field 'blank_ll'", LinearLayout.class);
    target.blank_iv = Utils.findRequiredViewAsType(source, R.id.blank_iv, "field 'blank_iv'", ImageView.class);
    target.blank_tv = Utils.findRequiredViewAsType(source, R.id.blank_tv, "field 'blank_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local first because the field is nulled before the view fields are cleared
    // through it.
    CurrentlyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each reference stops these fields from keeping the old view hierarchy reachable
    // once the fragment outlives its view.
    target.mPullableRecyclerView = null;
    target.ll_dingwei = null;
    target.ll_search = null;
    target.ll_Fabu = null;
    target.tv_xufang_fabu = null;
    target.tv_gongfang_fabu = null;
    target.tv_address = null;
    target.ed_search = null;
    target.tv_guanggao_fabu = null;
    target.iv_fabu = null;
    target.tv_mynamecard = null;
    target.tv_diandian = null;
    target.blank_ll = null;
    target.blank_iv = null;
    target.blank_tv = null;
  }
}
