/*
 * Connects an UpProvideReleaseActivity to the views of its layout. Each bound field of the
 * activity is filled by looking up a view id under a root view and checking its class. Four
 * clickable containers (back, ll_xiangxiaddress, ll_quyu and ll_addtupian) get listeners that all
 * forward to the activity's single onClick(View), which must tell them apart by view id. The
 * constructor fails at once if an id is missing from the layout. unbind() reverses the work and
 * may be called only once.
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

public class UpProvideReleaseActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind() and null afterwards, which is how a second unbind() is detected.
   */
  private UpProvideReleaseActivity target;

  /**
   * The clickable views are kept in this class, not in the activity, so unbind() can remove their
   * listeners later.
   */
  private View backView;

  private View llXiangxiaddressView;

  private View llQuyuView;

  private View llAddtupianView;

  @UiThread
  public UpProvideReleaseActivity_ViewBinding(UpProvideReleaseActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpProvideReleaseActivity_ViewBinding(final UpProvideReleaseActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view is not of the stated class, and the
    // quoted text names the field in that error.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tv_xiangxiaddress = Utils.findRequiredViewAsType(source, R.id.tv_xiangxiaddress, "field 'tv_xiangxiaddress'", TextView.class);
    target.mEasyRecylerView = Utils.findRequiredViewAsType(source, R.id.mEasyRecylerView, "field 'mEasyRecylerView'", EasyRecylerView.class);
    target.edTitle = Utils.findRequiredViewAsType(source, R.id.ed_title, "field 'edTitle'", ContainsEmojiEditText.class);
    target.edBrife = Utils.findRequiredViewAsType(source, R.id.ed_brife, "field 'edBrife'", ContainsEmojiEditText.class);
    target.tvTupianNum = Utils.findRequiredViewAsType(source, R.id.tv_tupianNum, "field 'tvTupianNum'", TextView.class);
    // tvPrice and tv_pricedanwei are bound as ContainsEmojiEditText, so the activity's fields must
    // accept that class whatever their prefix suggests.
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", ContainsEmojiEditText.class);
    target.tv_pricedanwei = Utils.findRequiredViewAsType(source, R.id.tv_pricedanwei, "field 'tv_pricedanwei'", ContainsEmojiEditText.class);
    target.tvOk = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tvOk'", TextView.class);
    target.ll_pop = Utils.findRequiredViewAsType(source, R.id.ll_pop, "field 'll_pop'", LinearLayout.class);
    target.ed_input = Utils.findRequiredViewAsType(source, R.id.ed_input, "field 'ed_input'", ContainsEmojiEditText.class);
    target.btn_cancle = Utils.findRequiredViewAsType(source, R.id.btn_cancle, "field 'btn_cancle'", TextView.class);
    // The field popbtn_ok is filled from the id btn_ok.
    target.popbtn_ok = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'popbtn_ok'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
    // The debouncing listener filters quick repeat taps. The tapped view itself is passed on so
    // that onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_xiangxiaddress, "method 'onClick'");
    llXiangxiaddressView = view;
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

  @Override
  @CallSuper
  public void unbind() {
    UpProvideReleaseActivity target = this.target;
    // target was set to null by the first call, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.tvAddress = null;
    target.tv_xiangxiaddress = null;
    target.mEasyRecylerView = null;
    target.edTitle = null;
    target.edBrife = null;
    target.tvTupianNum = null;
    target.tvPrice = null;
    target.tv_pricedanwei = null;
    target.tvOk = null;
    target.ll_pop = null;
    target.ed_input = null;
    target.btn_cancle = null;
    target.popbtn_ok = null;

    // Removing the listeners drops the references that the anonymous listener classes hold to the
    // activity.
    backView.setOnClickListener(null);
    backView = null;
    llXiangxiaddressView.setOnClickListener(null);
    llXiangxiaddressView = null;
    llQuyuView.setOnClickListener(null);
    llQuyuView = null;
    llAddtupianView.setOnClickListener(null);
    llAddtupianView = null;
  }
}
