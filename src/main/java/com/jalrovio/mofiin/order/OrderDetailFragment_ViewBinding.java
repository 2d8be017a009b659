/*
 * Links OrderDetailFragment's view fields to views found by id in its layout and sends taps on the
 * next button to moveToNextStep. unbind undoes this once: it clears the fields and the listener,
 * then calls the base binding.
 */
package com.jalrovio.mofiin.order;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.base.BaseFragment_ViewBinding;

public class OrderDetailFragment_ViewBinding extends BaseFragment_ViewBinding {
  private OrderDetailFragment target;

  private View viewBtnNext;

  public OrderDetailFragment_ViewBinding(final OrderDetailFragment target, View source) {
    super(target, source);

    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.orderDetailFragment_viewPager, "field 'viewPager'", ViewPager.class);
    View view;
    // The button is stored both on the fragment and in viewBtnNext, because unbind nulls the
    // fragment field before it removes the listener.
    view = Utils.findRequiredView(source, R.id.orderDetailFragment_btnNext, "field 'btnNext' and method 'moveToNextStep'");
    target.btnNext = Utils.castView(view, R.id.orderDetailFragment_btnNext, "field 'btnNext'", Button.class);
    viewBtnNext = view;
    // DebouncingOnClickListener ignores repeated clicks in quick succession, so a fast double tap
    // does not call moveToNextStep twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.moveToNextStep();
      }
    });
    target.vwRoot = Utils.findRequiredViewAsType(source, R.id.orderDetailFragment_root, "field 'vwRoot'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    OrderDetailFragment target = this.target;
    // The first unbind sets target to null, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.btnNext = null;
    target.vwRoot = null;

    // Removing the listener drops the anonymous class, which holds the fragment through the
    // captured target.
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;

    super.unbind();
  }
}
