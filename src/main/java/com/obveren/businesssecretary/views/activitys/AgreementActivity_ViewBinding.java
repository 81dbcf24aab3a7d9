/*
 * Connects AgreementActivity to its layout: the constructor looks up the toolbar title and content
 * views and routes clicks on the back view to onClick, and unbind undoes all of it.
 */
package com.obveren.businesssecretary.views.activitys;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obveren.businesssecretary.R;

public class AgreementActivity_ViewBinding implements Unbinder {
  private AgreementActivity target;

  private View backView;

  @UiThread
  public AgreementActivity_ViewBinding(AgreementActivity target) {
    // Without an explicit root view, the lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AgreementActivity_ViewBinding(final AgreementActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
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
    AgreementActivity target = this.target;
    // unbind may run only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.tv_content = null;

    // The listener is removed so the back view no longer holds a reference to the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
