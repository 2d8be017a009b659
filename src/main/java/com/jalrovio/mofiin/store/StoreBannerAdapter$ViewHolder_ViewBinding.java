/*
 * Binds the banner item's image view from the inflated layout and nulls it on unbind, which throws
 * IllegalStateException if the bindings were already cleared.
 */
package com.jalrovio.mofiin.store;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalrovio.mofiin.R;

public class StoreBannerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private StoreBannerAdapter.ViewHolder target;

  public StoreBannerAdapter$ViewHolder_ViewBinding(StoreBannerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws if the id is absent or the view is not a SimpleDraweeView.
    target.imgBanner = Utils.findRequiredViewAsType(source, R.id.storeBannerItem_imgBanner, "field 'imgBanner'", SimpleDraweeView.class);
  }

  @Override
  public void unbind() {
    StoreBannerAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBanner = null;
  }
}
