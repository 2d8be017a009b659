/*
 * Binds a ThankForFeedbackDialog to its layout by giving the close icon a debounced click listener
 * that calls the dialog's onCloseClick; unbind removes that listener and throws if called twice.
 */
package com.jalrovio.mofiin.custom.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrovio.mofiin.R;

public class ThankForFeedbackDialog_ViewBinding implements Unbinder {
  private ThankForFeedbackDialog target;

  private View viewImgClose;

  public ThankForFeedbackDialog_ViewBinding(final ThankForFeedbackDialog target, View source) {
    this.target = target;

    View view;
    // If the layout lacks this id, binding fails here with an exception that names onCloseClick.
    view = Utils.findRequiredView(source, R.id.thankForFeedbackDialog_imgClose, "method 'onCloseClick'");
    viewImgClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
  }

  @Override
  public void unbind() {
    ThankForFeedbackDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    viewImgClose.setOnClickListener(null);
    viewImgClose = null;
  }
}
