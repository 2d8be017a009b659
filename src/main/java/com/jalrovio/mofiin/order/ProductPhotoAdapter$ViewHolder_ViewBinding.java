/*
 * Links a photo row's imgPhoto field to its SimpleDraweeView by id and clears it on unbind. A
 * second unbind throws IllegalStateException, because target is already null.
 */
package com.jalrovio.mofiin.order;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalrovio.mofiin.R;

public class ProductPhotoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ProductPhotoAdapter.ViewHolder target;

  public ProductPhotoAdapter$ViewHolder_ViewBinding(ProductPhotoAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Binding fails if the row layout lacks this id or the view found is not a SimpleDraweeView.
    target.imgPhoto = Utils.findRequiredViewAsType(source, R.id.productPhotoItem_imgPhoto, "field 'imgPhoto'", SimpleDraweeView.class);
  }

  @Override
  public void unbind() {
    ProductPhotoAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgPhoto = null;
  }
}
