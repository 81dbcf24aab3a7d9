/*
 * Binds ServiceDetailsActivity's view fields to views found by id under one root view, and sends
 * taps on six of those views to the activity's single onClick method. unbind undoes all of it. The
 * constructor must run on the UI thread after the activity's layout exists, because every lookup
 * is required and fails if the id is absent. Views that carry a click listener are also kept in
 * this object's own fields, since unbind needs them to remove the listeners even where the
 * activity has no field for the view. unbind can run only once; a second call throws.
 */
package com.obveren.businesssecretary.views.activitys.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hellosliu.easyrecyclerview.EasyRecylerView;
import com.obveren.businesssecretary.R;
import com.obveren.myutils.widght.StrokeCircularImageView;

/**
 * Implements Unbinder so the activity can hold this object and release its bindings when its views
 * go away. target is non-null only between construction and the first unbind.
 */
public class ServiceDetailsActivity_ViewBinding implements Unbinder {
  private ServiceDetailsActivity target;

  /**
   * Click-bound views are held here rather than read back from the activity, so unbind can clear
   * their listeners. back and ll_fenxiang have no activity field at all, so this is the only
   * reference to them.
   */
  private View llShoucangView;

  private View llDeleteView;

  private View llEditView;

  private View btnDophoneView;

  private View backView;

  private View llFenxiangView;

  @UiThread
  public ServiceDetailsActivity_ViewBinding(ServiceDetailsActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    // Otherwise the first required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServiceDetailsActivity_ViewBinding(final ServiceDetailsActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view is not of the given class. The
    // quoted text names the field in that error message.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tv_danwei = Utils.findRequiredViewAsType(source, R.id.tv_danwei, "field 'tv_danwei'", TextView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", StrokeCircularImageView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    target.tvUserbreif = Utils.findRequiredViewAsType(source, R.id.tv_userbreif, "field 'tvUserbreif'", TextView.class);
    target.tvTypeLeft = Utils.findRequiredViewAsType(source, R.id.tv_type_left, "field 'tvTypeLeft'", TextView.class);
    target.tvTypeRight = Utils.findRequiredViewAsType(source, R.id.tv_type_right, "field 'tvTypeRight'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvXiangqingcontent = Utils.findRequiredViewAsType(source, R.id.tv_xiangqingcontent, "field 'tvXiangqingcontent'", TextView.class);
    target.mEasyRecylerView = Utils.findRequiredViewAsType(source, R.id.mEasyRecylerView, "field 'mEasyRecylerView'", EasyRecylerView.class);
    // For a view that is both a field and a click target, the plain View is found once, cast for
    // the field, and kept for unbind. The description names both uses so a failure points at
    // either.
    view = Utils.findRequiredView(source, R.id.ll_shoucang, "field 'llShoucang' and method 'onClick'");
    target.llShoucang = Utils.castView(view, R.id.ll_shoucang, "field 'llShoucang'", LinearLayout.class);
    llShoucangView = view;
    // The debouncing listener passes taps to the activity's shared onClick, which must tell the
    // views apart by the View it receives. Further taps are ignored until the main thread has
    // handled the current one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_delete, "field 'llDelete' and method 'onClick'");
    target.llDelete = Utils.castView(view, R.id.ll_delete, "field 'llDelete'", LinearLayout.class);
    llDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_me = Utils.findRequiredViewAsType(source, R.id.ll_me, "field 'll_me'", LinearLayout.class);
    target.ll_other = Utils.findRequiredViewAsType(source, R.id.ll_other, "field 'll_other'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_edit, "field 'll_edit' and method 'onClick'");
    target.ll_edit = Utils.castView(view, R.id.ll_edit, "field 'll_edit'", LinearLayout.class);
    llEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_dophone, "field 'btnDophone' and method 'onClick'");
    target.btnDophone = Utils.castView(view, R.id.btn_dophone, "field 'btnDophone'", TextView.class);
    btnDophoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_cancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    target.tv_xxaddress = Utils.findRequiredViewAsType(source, R.id.tv_xxaddress, "field 'tv_xxaddress'", TextView.class);
    target.iv_isshoucang = Utils.findRequiredViewAsType(source, R.id.iv_isshoucang, "field 'iv_isshoucang'", ImageView.class);
    // line_user is bound as a plain View with no class check, so any view type with that id is
    // accepted.
    target.line_user = Utils.findRequiredView(source, R.id.line_user, "field 'line_user'");
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.ll_container = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'll_container'", LinearLayout.class);
    target.content_EasyRecylerView = Utils.findRequiredViewAsType(source, R.id.content_EasyRecylerView, "field 'content_EasyRecylerView'", EasyRecylerView.class);
    target.type_EasyRecylerView = Utils.findRequiredViewAsType(source, R.id.type_EasyRecylerView, "field 'type_EasyRecylerView'", EasyRecylerView.class);
    target.tv_shoucang = Utils.findRequiredViewAsType(source, R.id.tv_shoucang, "field 'tv_shoucang'", TextView.class);
    target.ll_user = Utils.findRequiredViewAsType(source, R.id.ll_user, "field 'll_user'", LinearLayout.class);
    target.ll_type = Utils.findRequiredViewAsType(source, R.id.ll_type, "field 'll_type'", LinearLayout.class);
    target.ll_layout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'll_layout'", LinearLayout.class);
    // back and ll_fenxiang are bound only for clicks: the activity gets no reference to them, only
    // the onClick callback.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fenxiang, "method 'onClick'");
    llFenxiangView = view;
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
    ServiceDetailsActivity target = this.target;
    // A null target means unbind already ran. Throwing makes a double unbind visible instead of
    // silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the steps below means any later call hits the check above, even if
    // one of those steps throws.
    this.target = null;

    // Nulling the activity's fields drops its references to the view tree. Any use after unbind
    // then fails with a NullPointerException instead of touching detached views.
    target.toolbarTitle = null;
    target.tvTitle = null;
    target.tvPrice = null;
    target.tv_danwei = null;
    target.ivAvatar = null;
    target.tvUsername = null;
    target.tvUserbreif = null;
    target.tvTypeLeft = null;
    target.tvTypeRight = null;
    target.tvAddress = null;
    target.tvXiangqingcontent = null;
    target.mEasyRecylerView = null;
    target.llShoucang = null;
    target.llDelete = null;
    target.ll_me = null;
    target.ll_other = null;
    target.ll_edit = null;
    target.ll_bottom = null;
    target.btnDophone = null;
    target.tv_cancel = null;
    target.tv_xxaddress = null;
    target.iv_isshoucang = null;
    target.line_user = null;
    target.scrollView = null;
    target.ll_container = null;
    target.content_EasyRecylerView = null;
    target.type_EasyRecylerView = null;
    target.tv_shoucang = null;
    target.ll_user = null;
    target.ll_type = null;
    target.ll_layout = null;

    // Listeners are removed before the references are dropped. The anonymous listeners capture the
    // activity, so leaving them on the views would keep the activity reachable through its views.
    llShoucangView.setOnClickListener(null);
    llShoucangView = null;
    llDeleteView.setOnClickListener(null);
    llDeleteView = null;
    llEditView.setOnClickListener(null);
    llEditView = null;
    btnDophoneView.setOnClickListener(null);
    btnDophoneView = null;
    backView.setOnClickListener(null);
    backView = null;
    llFenxiangView.setOnClickListener(null);
    llFenxiangView = null;
  }
}
