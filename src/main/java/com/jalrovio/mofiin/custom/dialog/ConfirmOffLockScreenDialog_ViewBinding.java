/*
 * Connects ConfirmOffLockScreenDialog to its views: the constructor finds the close icon and the
 * No and Yes views in source, and routes their clicks to onCloseClick or onOkClick. It keeps each
 * view so unbind can later detach the listeners and drop the references, and unbind may run only
 * once.
 */
package com.jalrovio.mofiin.custom.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrovio.mofiin.R;

public class ConfirmOffLockScreenDialog_ViewBinding implements Unbinder {
  private ConfirmOffLockScreenDialog target;

  private View viewImgClose;

  private View viewBtnNo;

  private View viewBtnYes;

  public ConfirmOffLockScreenDialog_ViewBinding(final ConfirmOffLockScreenDialog target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, putting the quoted method name in
    // the error; the debouncing listener ignores a repeat click that arrives before the earlier
    // one is handled.
    view = Utils.findRequiredView(source, R.id.confirmOffLockScreenDialog_imgClose, "method 'onCloseClick'");
    viewImgClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.confirmOffLockScreenDialog_btnNo, "method 'onCloseClick'");
    viewBtnNo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.confirmOffLockScreenDialog_btnYes, "method 'onOkClick'");
    viewBtnYes = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOkClick();
      }
    });
  }

  @Override
  public void unbind() {
    // target is null only after an earlier unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewImgClose.setOnClickListener(null);
    viewImgClose = null;
    viewBtnNo.setOnClickListener(null);
    viewBtnNo = null;
    viewBtnYes.setOnClickListener(null);
    viewBtnYes = null;
  }
}
