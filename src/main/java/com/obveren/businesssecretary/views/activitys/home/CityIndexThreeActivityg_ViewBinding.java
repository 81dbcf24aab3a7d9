/*
 * Binds the same four views for CityIndexThreeActivityg and releases them. Each constructor looks
 * up the views by id under a source view, the decor view by default, and assigns them to the
 * activity's fields. unbind nulls the fields and throws if called twice.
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

public class CityIndexThreeActivityg_ViewBinding implements Unbinder {
  private CityIndexThreeActivityg target;

  @UiThread
  public CityIndexThreeActivityg_ViewBinding(CityIndexThreeActivityg target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CityIndexThreeActivityg_ViewBinding(CityIndexThreeActivityg target, View source) {
    this.target = target;

    // Each view is required and must have the stated type; the quoted field name describes any
    // failure.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.seach = Utils.findRequiredViewAsType(source, R.id.seach, "field 'seach'", EditText.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frame_layout, "field 'frameLayout'", FrameLayout.class);
    target.mEasyRecylerView = Utils.findRequiredViewAsType(source, R.id.mEasyRecylerView, "field 'mEasyRecylerView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CityIndexThreeActivityg target = this.target;
    // target is cleared before the fields, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.seach = null;
    target.frameLayout = null;
    target.mEasyRecylerView = null;
  }
}
