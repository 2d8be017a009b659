/*
 * Wires OrderDetailActivity's info view and title field to its layout, and routes info clicks to
 * viewInfo. unbind clears both fields and the click listener, and a second unbind throws.
 */
package com.jalrovio.mofiin.order;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.base.BaseActivity_ViewBinding;

public class OrderDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private OrderDetailActivity target;

  private View viewImgInfo;

  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    View view = Utils.findRequiredView(source, R.id.orderDetailActivity_imgInfo, "field 'imgInfo' and method 'viewInfo'");
    target.imgInfo = view;
    viewImgInfo = view;
    // The debouncing listener drops extra clicks in quick succession, so a double tap opens the
    // instructions page only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewInfo();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.orderDetailActivity_tvTitle, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgInfo = null;
    target.tvTitle = null;

    // The view is kept in its own field so that its listener can be removed here.
    viewImgInfo.setOnClickListener(null);
    viewImgInfo = null;

    super.unbind();
  }
}
