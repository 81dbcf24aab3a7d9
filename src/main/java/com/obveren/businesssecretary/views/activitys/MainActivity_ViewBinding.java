/*
 * Fills MainActivity's tabs and ll_Fabu fields from the window's views and clears them again in
 * unbind; no click listeners are set here, since MainActivity wires its own.
 */
package com.obveren.businesssecretary.views.activitys;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.obveren.businesssecretary.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Both lookups throw if the id is missing from the layout or names a view of another type, so
    // a layout change fails here instead of at first use.
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", CommonTabLayout.class);
    target.ll_Fabu = Utils.findRequiredViewAsType(source, R.id.ll_Fabu, "field 'll_Fabu'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabs = null;
    target.ll_Fabu = null;
  }
}
