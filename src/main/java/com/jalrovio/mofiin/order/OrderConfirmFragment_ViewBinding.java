/*
 * Connects OrderConfirmFragment's annotated view fields to views in its inflated layout, and
 * releases them again. After the base binding, the constructor looks up each id in source and
 * assigns the view to the matching field. unbind nulls those fields so the fragment holds no views
 * of a destroyed layout. One binding object serves one bind and one unbind.
 */
package com.jalrovio.mofiin.order;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.base.BaseFragment_ViewBinding;

public class OrderConfirmFragment_ViewBinding extends BaseFragment_ViewBinding {
  private OrderConfirmFragment target;

  public OrderConfirmFragment_ViewBinding(OrderConfirmFragment target, View source) {
    super(target, source);

    this.target = target;

    // A missing id, or a view of another type, fails here with an exception that names the field,
    // so the layout must contain every id below.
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
    target.vwRoot = Utils.findRequiredViewAsType(source, R.id.orderConfirmFragment_vwRoot, "field 'vwRoot'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    OrderConfirmFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
    target.vwRoot = null;

    // The base unbind runs last, after this class's fields are cleared.
    super.unbind();
  }
}
