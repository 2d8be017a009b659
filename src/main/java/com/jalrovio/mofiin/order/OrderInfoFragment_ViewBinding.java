/*
 * Links OrderInfoFragment's view fields to views in its inflated layout. It attaches debounced
 * click listeners that call reduceQuantity, addQuantity and viewProductDetail. Every lookup is
 * required, so a missing id or a wrong view type fails when binding, with a message that names the
 * field. The three clickable views are also kept here, so unbind can detach their listeners after
 * it nulls the fragment's fields. unbind works only once.
 */
package com.jalrovio.mofiin.order;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.base.BaseFragment_ViewBinding;

public class OrderInfoFragment_ViewBinding extends BaseFragment_ViewBinding {
  private OrderInfoFragment target;

  private View viewBtnReduceQuantity;

  private View viewBtnViewProductDetail;

  private View viewBtnAddQuantity;

  public OrderInfoFragment_ViewBinding(final OrderInfoFragment target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType finds the view and checks its class; for example, rcPhotos must be a
    // RecyclerView.
    target.rcPhotos = Utils.findRequiredViewAsType(source, R.id.orderInfoFragment_rcPhotos, "field 'rcPhotos'", RecyclerView.class);
    target.tvOriginalPrice = Utils.findRequiredViewAsType(source, R.id.orderInfoFragment_tvOriginalPrice, "field 'tvOriginalPrice'", TextView.class);
    target.tvQuantity = Utils.findRequiredViewAsType(source, R.id.orderInfoFragment_tvQuantity, "field 'tvQuantity'", TextView.class);
    // tvName and tvSupplier are found by productItem_ ids, not orderInfoFragment_ ones, and the
    // inflated layout must still contain both.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.productItem_tvProductName, "field 'tvName'", TextView.class);
    target.tvSupplier = Utils.findRequiredViewAsType(source, R.id.productItem_tvSupplier, "field 'tvSupplier'", TextView.class);
    target.tvExchangePoint = Utils.findRequiredViewAsType(source, R.id.orderInfoFragment_tvExchangePoint, "field 'tvExchangePoint'", TextView.class);
    target.tvCompensate = Utils.findRequiredViewAsType(source, R.id.orderInfoFragment_tvCompensate, "field 'tvCompensate'", TextView.class);
    target.tvUsedPoint = Utils.findRequiredViewAsType(source, R.id.orderInfoFragment_tvUsedPoint, "field 'tvUsedPoint'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.orderInfoFragment_tvAmount, "field 'tvAmount'", TextView.class);
    target.edtNote = Utils.findRequiredViewAsType(source, R.id.orderInfoFragment_edtNote, "field 'edtNote'", EditText.class);
    target.tvOutOfStock = Utils.findRequiredViewAsType(source, R.id.orderInfoFragment_tvOutOfStock, "field 'tvOutOfStock'", TextView.class);
    View view;
    // One View is both assigned to the fragment and kept locally, because unbind clears the
    // fragment field before it removes the listener.
    view = Utils.findRequiredView(source, R.id.orderInfoFragment_btnReduceQuantity, "field 'btnReduceQuantity' and method 'reduceQuantity'");
    target.btnReduceQuantity = view;
    viewBtnReduceQuantity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.reduceQuantity();
      }
    });
    view = Utils.findRequiredView(source, R.id.orderInfoFragment_btnAddQuantity, "field 'btnAddQuantity' and method 'addQuantity'");
    target.btnAddQuantity = view;
    viewBtnAddQuantity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addQuantity();
      }
    });
    // The detail button has only a click handler and no fragment field, so it is tracked here
    // alone.
    view = Utils.findRequiredView(source, R.id.orderInfoFragment_btnViewProductDetail, "method 'viewProductDetail'");
    viewBtnViewProductDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewProductDetail();
      }
    });
  }

  @Override
  public void unbind() {
    OrderInfoFragment target = this.target;
    // target is nulled on the first call, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcPhotos = null;
    target.tvOriginalPrice = null;
    target.tvQuantity = null;
    target.tvName = null;
    target.tvSupplier = null;
    target.tvExchangePoint = null;
    target.tvCompensate = null;
    target.tvUsedPoint = null;
    target.tvAmount = null;
    target.edtNote = null;
    target.tvOutOfStock = null;
    target.btnReduceQuantity = null;
    target.btnAddQuantity = null;

    // The anonymous listeners capture target, so removing them stops the views from holding the
    // fragment.
    viewBtnReduceQuantity.setOnClickListener(null);
    viewBtnReduceQuantity = null;
    viewBtnAddQuantity.setOnClickListener(null);
    viewBtnAddQuantity = null;
    viewBtnViewProductDetail.setOnClickListener(null);
    viewBtnViewProductDetail = null;

    // The base binding is released last, after this class's own fields are cleared.
    super.unbind();
  }
}
