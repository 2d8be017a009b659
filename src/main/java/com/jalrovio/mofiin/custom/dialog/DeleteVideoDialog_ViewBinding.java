/*
 * Connects DeleteVideoDialog to its layout: cancel and close both route to closeDialog, and delete
 * routes to onOkButtonClicked. Each view is kept so unbind can remove its listener, and unbind may
 * run only once.
 */
package com.jalrovio.mofiin.custom.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrovio.mofiin.R;

public class DeleteVideoDialog_ViewBinding implements Unbinder {
  private DeleteVideoDialog target;

  private View viewBtnCancel;

  private View viewImgClose;

  private View viewBtnDelete;

  public DeleteVideoDialog_ViewBinding(final DeleteVideoDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from source, with the quoted method name in the
    // error. Debouncing drops a click that arrives before the previous one has been handled.
    view = Utils.findRequiredView(source, R.id.deleteVideoDialog_btnCancel, "method 'closeDialog'");
    viewBtnCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.deleteVideoDialog_imgClose, "method 'closeDialog'");
    viewImgClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.deleteVideoDialog_btnDelete, "method 'onOkButtonClicked'");
    viewBtnDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOkButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // Calling unbind again throws, because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewBtnCancel.setOnClickListener(null);
    viewBtnCancel = null;
    viewImgClose.setOnClickListener(null);
    viewImgClose = null;
    viewBtnDelete.setOnClickListener(null);
    viewBtnDelete = null;
  }
}
