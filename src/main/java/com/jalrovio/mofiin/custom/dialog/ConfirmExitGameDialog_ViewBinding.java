/*
 * Connects ConfirmExitGameDialog to its views: the constructor finds the close icon and the No and
 * Yes views in source, and routes their clicks to onCloseClick or onOkClick. It keeps each view so
 * unbind can detach the listeners later, and unbind may run only once.
 */
package com.jalrovio.mofiin.custom.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrovio.mofiin.R;

public class ConfirmExitGameDialog_ViewBinding implements Unbinder {
  private ConfirmExitGameDialog target;

  private View viewImgClose;

  private View viewBtnNo;

  private View viewBtnYes;

  public ConfirmExitGameDialog_ViewBinding(final ConfirmExitGameDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, naming the method in its message;
    // the debouncing listener drops a repeat click that arrives before the first one has been
    // handled.
    view = Utils.findRequiredView(source, R.id.confirmExitGameDialog_imgClose, "method 'onCloseClick'");
    viewImgClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.confirmExitGameDialog_btnNo, "method 'onCloseClick'");
    viewBtnNo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.confirmExitGameDialog_btnYes, "method 'onOkClick'");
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
    // A second unbind fails here, since target is null after the first.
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
