/*
 * Binds AdDetailsActivity's annotated fields to views in its layout and sends clicks on four views
 * to target.onClick. The constructor looks up each id in source, and a missing or wrongly typed
 * view fails with a message naming the field. unbind undoes this by clearing the fields and
 * detaching the listeners. The clickable views are kept in their own fields so that unbind can
 * reach them even after the target's fields are nulled.
 */
package com.obveren.businesssecretary.views.activitys.me;

import android.view.View;
import android.webkit.WebView;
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
import com.obveren.myutils.widght.StrokeCircularImageView;

public class AdDetailsActivity_ViewBinding implements Unbinder {
  private AdDetailsActivity target;

  private View llSharView;

  private View tvDianhuaView;

  private View tvEditView;

  private View backView;

  @UiThread
  public AdDetailsActivity_ViewBinding(AdDetailsActivity target) {
    // Searches the whole window by using its decor view as the root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdDetailsActivity_ViewBinding(final AdDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.mEasyRecylerView = Utils.findRequiredViewAsType(source, R.id.mEasyRecylerView, "field 'mEasyRecylerView'", EasyRecylerView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.ivShar = Utils.findRequiredViewAsType(source, R.id.iv_shar, "field 'ivShar'", ImageView.class);
    target.tvShar = Utils.findRequiredViewAsType(source, R.id.tv_shar, "field 'tvShar'", TextView.class);
    // Looked up untyped first because this view serves both as the typed llShar field and as a
    // click source; the error message names both uses.
    view = Utils.findRequiredView(source, R.id.ll_shar, "field 'llShar' and method 'onClick'");
    target.llShar = Utils.castView(view, R.id.ll_shar, "field 'llShar'", LinearLayout.class);
    llSharView = view;
    // The debouncing listener drops a click that comes before the previous one has been handled,
    // so a double tap cannot open two screens or two popups.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_layout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'll_layout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_dianhua, "field 'tvDianhua' and method 'onClick'");
    target.tvDianhua = Utils.castView(view, R.id.tv_dianhua, "field 'tvDianhua'", TextView.class);
    tvDianhuaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_user = Utils.findRequiredViewAsType(source, R.id.ll_user, "field 'll_user'", LinearLayout.class);
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", StrokeCircularImageView.class);
    target.tv_username = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tv_username'", TextView.class);
    target.tv_userbreif = Utils.findRequiredViewAsType(source, R.id.tv_userbreif, "field 'tv_userbreif'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tv_edit' and method 'onClick'");
    target.tv_edit = Utils.castView(view, R.id.tv_edit, "field 'tv_edit'", TextView.class);
    tvEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvFeedback = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvFeedback'", TextView.class);
    // The back view has no field and is looked up only to attach its listener.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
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
    AdDetailsActivity target = this.target;
    // A second unbind throws. target is cleared before anything else, so this binding cannot be
    // used again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.mEasyRecylerView = null;
    target.tvContent = null;
    target.tv_title = null;
    target.tv_time = null;
    target.ivShar = null;
    target.tvShar = null;
    target.llShar = null;
    target.ll_layout = null;
    target.tvDianhua = null;
    target.ll_user = null;
    target.iv_avatar = null;
    target.tv_username = null;
    target.tv_userbreif = null;
    target.mWebView = null;
    target.tv_edit = null;
    target.tvFeedback = null;

    // Detaching the anonymous listeners, which each hold target, keeps the views from holding a
    // reference to the activity.
    llSharView.setOnClickListener(null);
    llSharView = null;
    tvDianhuaView.setOnClickListener(null);
    tvDianhuaView = null;
    tvEditView.setOnClickListener(null);
    tvEditView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
