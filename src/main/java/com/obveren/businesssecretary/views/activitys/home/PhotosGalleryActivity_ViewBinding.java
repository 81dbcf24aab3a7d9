/*
 * Binds the activity's five view fields from its layout and clears them again. The one-argument
 * constructor uses the window's decor view as the root. The other looks up each id under source
 * and fails with an error naming the field when a view is missing or has the wrong type. unbind
 * sets the fields back to null and throws if it is called a second time.
 */
package com.obveren.businesssecretary.views.activitys.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obveren.businesssecretary.R;
import com.obveren.myutils.widght.MutipleTouchViewPager;

public class PhotosGalleryActivity_ViewBinding implements Unbinder {
  private PhotosGalleryActivity target;

  @UiThread
  public PhotosGalleryActivity_ViewBinding(PhotosGalleryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotosGalleryActivity_ViewBinding(PhotosGalleryActivity target, View source) {
    this.target = target;

    target.photosViewPage = Utils.findRequiredViewAsType(source, R.id.photos_viewPage, "field 'photosViewPage'", MutipleTouchViewPager.class);
    target.photos_page = Utils.findRequiredViewAsType(source, R.id.photos_page, "field 'photos_page'", TextView.class);
    target.galleryBack = Utils.findRequiredViewAsType(source, R.id.gallery_back, "field 'galleryBack'", ImageView.class);
    target.galleryDelete = Utils.findRequiredViewAsType(source, R.id.gallery_delete, "field 'galleryDelete'", ImageView.class);
    target.galleryOk = Utils.findRequiredViewAsType(source, R.id.gallery_ok, "field 'galleryOk'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotosGalleryActivity target = this.target;
    // target doubles as the bound flag, which is null after the first unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photosViewPage = null;
    target.photos_page = null;
    target.galleryBack = null;
    target.galleryDelete = null;
    target.galleryOk = null;
  }
}
