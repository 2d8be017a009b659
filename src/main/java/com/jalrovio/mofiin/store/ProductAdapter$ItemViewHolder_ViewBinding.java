/*
 * Binds the five views of ProductAdapter.ItemViewHolder to their ids in the product row layout and
 * nulls the same five fields on unbind. Each lookup goes through findRequiredViewAsType, so a
 * missing view or a view of the wrong class fails when the holder is created, not later during
 * binding. rootView is not included and is set by the holder itself.
 */
package com.jalrovio.mofiin.store;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalrovio.mofiin.R;

public class ProductAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private ProductAdapter.ItemViewHolder target;

  public ProductAdapter$ItemViewHolder_ViewBinding(ProductAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.productItem_tvProductName, "field 'tvProductName'", TextView.class);
    target.tvPoint = Utils.findRequiredViewAsType(source, R.id.productItem_tvPoint, "field 'tvPoint'", TextView.class);
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.productItem_imgAvatar, "field 'imgAvatar'", SimpleDraweeView.class);
    // tvPrice is bound to productItem_tvOriginalPrice, the view that ProductAdapter's holder
    // strikes through.
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.productItem_tvOriginalPrice, "field 'tvPrice'", TextView.class);
    target.imgHot = Utils.findRequiredViewAsType(source, R.id.productItem_imgHot, "field 'imgHot'", ImageView.class);
  }

  @Override
  public void unbind() {
    ProductAdapter.ItemViewHolder target = this.target;
    // Target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvProductName = null;
    target.tvPoint = null;
    target.imgAvatar = null;
    target.tvPrice = null;
    target.imgHot = null;
  }
}
