/*
 * Binds ProductAdapter.HeaderViewHolder.tvHeader to the sectionItem_tvHeader TextView and nulls it
 * on unbind. findRequiredViewAsType fails when the view is missing or has another type.
 */
package com.jalrovio.mofiin.store;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrovio.mofiin.R;

public class ProductAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private ProductAdapter.HeaderViewHolder target;

  public ProductAdapter$HeaderViewHolder_ViewBinding(ProductAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.sectionItem_tvHeader, "field 'tvHeader'", TextView.class);
  }

  @Override
  public void unbind() {
    ProductAdapter.HeaderViewHolder target = this.target;
    // Target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeader = null;
  }
}
