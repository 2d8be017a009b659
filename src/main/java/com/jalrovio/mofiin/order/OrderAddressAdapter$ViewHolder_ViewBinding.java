/*
 * Binds the five views of an address row to OrderAddressAdapter.ViewHolder by id and type.
 * findRequiredViewAsType throws when a view is missing or of another type, so a layout mismatch
 * shows up as soon as a row is created. unbind nulls each field.
 */
package com.jalrovio.mofiin.order;

import android.support.v7.widget.AppCompatRadioButton;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrovio.mofiin.R;

public class OrderAddressAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OrderAddressAdapter.ViewHolder target;

  public OrderAddressAdapter$ViewHolder_ViewBinding(OrderAddressAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.rdAddress = Utils.findRequiredViewAsType(source, R.id.orderAddressItem_rdAddress, "field 'rdAddress'", AppCompatRadioButton.class);
    target.imgDot = Utils.findRequiredViewAsType(source, R.id.orderAddressItem_imgDot, "field 'imgDot'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.orderAddressItem_tvName, "field 'tvName'", TextView.class);
    target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.orderAddressItem_tvPhoneNumber, "field 'tvPhoneNumber'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.orderAddressItem_tvAddress, "field 'tvAddress'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderAddressAdapter.ViewHolder target = this.target;
    // target is nulled before the fields are cleared, so a repeated unbind fails at the check
    // above.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rdAddress = null;
    target.imgDot = null;
    target.tvName = null;
    target.tvPhoneNumber = null;
    target.tvAddress = null;
  }
}
