/*
 * Binds the four @BindView fields of CityIndexTwoActivity to their layout views by id, and clears
 * them again on unbind.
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

public class CityIndexTwoActivity_ViewBinding implements Unbinder {
  private CityIndexTwoActivity target;

  @UiThread
  public CityIndexTwoActivity_ViewBinding(CityIndexTwoActivity target) {
    // Uses the activity window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CityIndexTwoActivity_ViewBinding(CityIndexTwoActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of the wrong type throws, naming the field
    // in the message.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.seach = Utils.findRequiredViewAsType(source, R.id.seach, "field 'seach'", EditText.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frame_layout, "field 'frameLayout'", FrameLayout.class);
    target.mEasyRecylerView = Utils.findRequiredViewAsType(source, R.id.mEasyRecylerView, "field 'mEasyRecylerView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CityIndexTwoActivity target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.toolbarTitle = null;
    target.seach = null;
    target.frameLayout = null;
    target.mEasyRecylerView = null;
  }
}
