/*
 * Binds the twelve detail views of ExchangeProductHistoryDetailFragment by ID, layered on
 * BaseFragment_ViewBinding. The constructor lets the base bind its own fields first, then assigns
 * each field from the inflated view. unbind runs the other way, clearing this class's fields and
 * its target before handing over to the base.
 */
package com.jalrovio.mofiin.history;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.base.BaseFragment_ViewBinding;

public class ExchangeProductHistoryDetailFragment_ViewBinding extends BaseFragment_ViewBinding {
  private ExchangeProductHistoryDetailFragment target;

  public ExchangeProductHistoryDetailFragment_ViewBinding(ExchangeProductHistoryDetailFragment target,
      View source) {
    // The base binding runs first, so any fields it owns are set before these.
    super(target, source);

    this.target = target;

    // Each lookup throws if the ID is missing from the source view or the view has another type,
    // naming the field in the message.
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.orderConfirmFragment_tvStatus, "field 'tvStatus'", TextView.class);
    target.imgThumb = Utils.findRequiredViewAsType(source, R.id.orderConfirmFragment_imgThumb, "field 'imgThumb'", SimpleDraweeView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.orderConfirmFragment_tvName, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.orderConfirmFragment_tvPhone, "field 'tvPhone'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.orderConfirmFragment_tvAddress, "field 'tvAddress'", TextView.class);
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.orderConfirmFragment_tvProductName, "field 'tvProductName'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.orderConfirmFragment_tvDescription, "field 'tvDescription'", TextView.class);
    target.tvQuantity = Utils.findRequiredViewAsType(source, R.id.orderConfirmFragment_tvQuantity, "field 'tvQuantity'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.orderConfirmFragment_tvAmount, "field 'tvAmount'", TextView.class);
    target.tvUsedPoint = Utils.findRequiredViewAsType(source, R.id.orderConfirmFragment_tvUsedPoint, "field 'tvUsedPoint'", TextView.class);
    target.tvCompensate = Utils.findRequiredViewAsType(source, R.id.orderConfirmFragment_tvCompensate, "field 'tvCompensate'", TextView.class);
    target.tvQuantityTitle = Utils.findRequiredViewAsType(source, R.id.orderConfirmFragment_tvQuantityTitle, "field 'tvQuantityTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    ExchangeProductHistoryDetailFragment target = this.target;
    // A repeated unbind fails here because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStatus = null;
    target.imgThumb = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvAddress = null;
    target.tvProductName = null;
    target.tvDescription = null;
    target.tvQuantity = null;
    target.tvAmount = null;
    target.tvUsedPoint = null;
    target.tvCompensate = null;
    target.tvQuantityTitle = null;

    // The base's unbind comes last, after this class has released its own fields.
    super.unbind();
  }
}
