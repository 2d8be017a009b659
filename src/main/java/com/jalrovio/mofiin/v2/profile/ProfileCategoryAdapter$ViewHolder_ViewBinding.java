/*
 * Finds the category name text and thumbnail image of a category row and stores them on a
 * ProfileCategoryAdapter.ViewHolder, clearing both fields again on unbind. Both lookups are
 * required, so a missing or wrongly typed view fails when the binding is built.
 */
package com.jalrovio.mofiin.v2.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalrovio.mofiin.R;

public class ProfileCategoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ProfileCategoryAdapter.ViewHolder target;

  @UiThread
  public ProfileCategoryAdapter$ViewHolder_ViewBinding(ProfileCategoryAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvCategoryName = Utils.findRequiredViewAsType(source, R.id.profileCategoryItem_tvCategoryName, "field 'tvCategoryName'", TextView.class);
    target.imgThumb = Utils.findRequiredViewAsType(source, R.id.profileCategoryItem_imgThumb, "field 'imgThumb'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileCategoryAdapter.ViewHolder target = this.target;
    // A repeated unbind throws here, because the first call already dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCategoryName = null;
    target.imgThumb = null;
  }
}
