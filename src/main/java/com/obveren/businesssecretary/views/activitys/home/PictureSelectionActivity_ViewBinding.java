/*
 * Connects PictureSelectionActivity's annotated fields and back-button handler to views found
 * under a root view, and undoes this on unbind. The one-argument constructor uses the window's
 * decor view as the root. Every lookup is required, so a missing id or wrong view type fails at
 * bind time. unbind clears target first, so a second call throws.
 */
package com.obveren.businesssecretary.views.activitys.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hellosliu.easyrecyclerview.EasyRecylerView;
import com.obveren.businesssecretary.R;

public class PictureSelectionActivity_ViewBinding implements Unbinder {
  private PictureSelectionActivity target;

  private View backView;

  @UiThread
  public PictureSelectionActivity_ViewBinding(PictureSelectionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PictureSelectionActivity_ViewBinding(final PictureSelectionActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.load_pop = Utils.findRequiredViewAsType(source, R.id.load_pop, "field 'load_pop'", RelativeLayout.class);
    target.iv_loading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'iv_loading'", ImageView.class);
    target.id_tv_loadingmsg = Utils.findRequiredViewAsType(source, R.id.id_tv_loadingmsg, "field 'id_tv_loadingmsg'", TextView.class);
    target.addCertificatePhotos = Utils.findRequiredViewAsType(source, R.id.add_certificate_photos, "field 'addCertificatePhotos'", EasyRecylerView.class);
    // The back view gets a debouncing listener, which drops a click that arrives right after
    // another.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    // Kept so unbind can detach its listener.
    backView = view;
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
    PictureSelectionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields releases the views the activity was holding.
    target.toolbarTitle = null;
    target.tvCancel = null;
    target.load_pop = null;
    target.iv_loading = null;
    target.id_tv_loadingmsg = null;
    target.addCertificatePhotos = null;

    // Removing the listener drops the anonymous listener that holds the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
