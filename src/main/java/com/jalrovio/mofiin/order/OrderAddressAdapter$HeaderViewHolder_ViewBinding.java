/*
 * Binds the header view holder's divider by id, throwing if the layout lacks it; unbind clears the
 * field and throws if called a second time.
 */
package com.jalrovio.mofiin.order;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrovio.mofiin.R;

public class OrderAddressAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private OrderAddressAdapter.HeaderViewHolder target;

  public OrderAddressAdapter$HeaderViewHolder_ViewBinding(OrderAddressAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    target.vwDivider = Utils.findRequiredView(source, R.id.addressAddMoreView_vwDivider, "field 'vwDivider'");
  }

  @Override
  public void unbind() {
    OrderAddressAdapter.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vwDivider = null;
  }
}
