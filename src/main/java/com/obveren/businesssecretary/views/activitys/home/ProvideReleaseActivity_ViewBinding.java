/*
 * Connects ProvideReleaseActivity's fields to its layout views by id. It attaches one debounced
 * listener to each of the four clickable ids, and each listener calls the activity's onClick.
 * Fields are looked up and cast in turn. unbind() reverses all of it, once only.
 */
package com.obveren.businesssecretary.views.activitys.home;

import android.view.View;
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

public class ProvideReleaseActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind(). unbind() uses this to detect a second call.
   */
  private ProvideReleaseActivity target;

  private View llXiangxiaddressView;

  private View backView;

  private View llQuyuView;

  private View llAddtupianView;

  /**
   * Uses the window's decor view as the root for every id lookup.
   */
  @UiThread
  public ProvideReleaseActivity_ViewBinding(ProvideReleaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProvideReleaseActivity_ViewBinding(final ProvideReleaseActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has a different type. The message names the field so
    // the failing binding can be found.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.mEasyRecylerView = Utils.findRequiredViewAsType(source, R.id.mEasyRecylerView, "field 'mEasyRecylerView'", EasyRecylerView.class);
    target.edTitle = Utils.findRequiredViewAsType(source, R.id.ed_title, "field 'edTitle'", ContainsEmojiEditText.class);
    target.edBrife = Utils.findRequiredViewAsType(source, R.id.ed_brife, "field 'edBrife'", ContainsEmojiEditText.class);
    target.tvTupianNum = Utils.findRequiredViewAsType(source, R.id.tv_tupianNum, "field 'tvTupianNum'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", ContainsEmojiEditText.class);
    target.tv_pricedanwei = Utils.findRequiredViewAsType(source, R.id.tv_pricedanwei, "field 'tv_pricedanwei'", ContainsEmojiEditText.class);
    target.tvOk = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tvOk'", TextView.class);
    target.tv_xiangxiaddress = Utils.findRequiredViewAsType(source, R.id.tv_xiangxiaddress, "field 'tv_xiangxiaddress'", TextView.class);
    target.ll_pop = Utils.findRequiredViewAsType(source, R.id.ll_pop, "field 'll_pop'", LinearLayout.class);
    // This id is both a field and a click target, so it is looked up once, cast for the field and
    // kept for the listener.
    view = Utils.findRequiredView(source, R.id.ll_xiangxiaddress, "field 'll_xiangxiaddress' and method 'onClick'");
    target.ll_xiangxiaddress = Utils.castView(view, R.id.ll_xiangxiaddress, "field 'll_xiangxiaddress'", LinearLayout.class);
    llXiangxiaddressView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // fast double tap opens the search screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ed_input = Utils.findRequiredViewAsType(source, R.id.ed_input, "field 'ed_input'", ContainsEmojiEditText.class);
    target.btn_cancle = Utils.findRequiredViewAsType(source, R.id.btn_cancle, "field 'btn_cancle'", TextView.class);
    target.popbtn_ok = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'popbtn_ok'", TextView.class);
    // back has no field of its own. The view is kept only so unbind() can remove its listener.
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
    view = Utils.findRequiredView(source, R.id.ll_addtupian, "method 'onClick'");
    llAddtupianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Calling it a second time throws IllegalStateException. It nulls the activity's view fields and
   * then detaches the four listeners, so those views no longer hold the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    ProvideReleaseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.tvAddress = null;
    target.mEasyRecylerView = null;
    target.edTitle = null;
    target.edBrife = null;
    target.tvTupianNum = null;
    target.tvPrice = null;
    target.tv_pricedanwei = null;
    target.tvOk = null;
    target.tv_xiangxiaddress = null;
    target.ll_pop = null;
    target.ll_xiangxiaddress = null;
    target.ed_input = null;
    target.btn_cancle = null;
    target.popbtn_ok = null;

    llXiangxiaddressView.setOnClickListener(null);
    llXiangxiaddressView = null;
    backView.setOnClickListener(null);
    backView = null;
    llQuyuView.setOnClickListener(null);
    llQuyuView = null;
    llAddtupianView.setOnClickListener(null);
    llAddtupianView = null;
  }
}
