/*
 * Binds CityIndexActivity's four annotated view fields to views found by id and clears them again
 * on unbind. The one-argument constructor searches the activity's decor view. unbind may run only
 * once, because a second call finds the target already null and throws.
 */
package com.obveren.businesssecretary.views.activitys.home;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obveren.businesssecretary.R;

public class CityIndexActivity_ViewBinding implements Unbinder {
  private CityIndexActivity target;

  @UiThread
  public CityIndexActivity_ViewBinding(CityIndexActivity target) {
    // Looks the views up under the window's decor view, which holds the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CityIndexActivity_ViewBinding(CityIndexActivity target, View source) {
    this.target = target;

    // Each lookup is required and type-checked, so a missing id or wrong view class fails
    // immediately, naming the field.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.seach = Utils.findRequiredViewAsType(source, R.id.seach, "field 'seach'", EditText.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frame_layout, "field 'frameLayout'", FrameLayout.class);
    target.mEasyRecylerView = Utils.findRequiredViewAsType(source, R.id.mEasyRecylerView, "field 'mEasyRecylerView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CityIndexActivity target = this.target;
    // A second unbind finds the target already cleared and throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.seach = null;
    target.frameLayout = null;
    target.mEasyRecylerView = null;
  }
}
