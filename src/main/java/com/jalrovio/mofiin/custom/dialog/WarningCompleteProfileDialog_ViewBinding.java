/*
 * Connects the profile warning dialog's close icon to closeDialog and its OK button to
 * updateProfile through debouncing listeners, and disconnects both on unbind.
 */
package com.jalrovio.mofiin.custom.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrovio.mofiin.R;

public class WarningCompleteProfileDialog_ViewBinding implements Unbinder {
  private WarningCompleteProfileDialog target;

  private View viewImgClose;

  private View viewBtnOk;

  public WarningCompleteProfileDialog_ViewBinding(final WarningCompleteProfileDialog target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.warningUpdateProfileDialog_imgClose, "method 'closeDialog'");
    viewImgClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeDialog();
      }
    });
    // Throws IllegalStateException naming updateProfile if the layout has no view with this OK
    // button id.
    view = Utils.findRequiredView(source, R.id.warningUpdateProfileDialog_btnOk, "method 'updateProfile'");
    viewBtnOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.updateProfile();
      }
    });
  }

  @Override
  public void unbind() {
    // The target field records whether bindings exist; a second unbind throws here instead of
    // failing on the already-null view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewImgClose.setOnClickListener(null);
    viewImgClose = null;
    viewBtnOk.setOnClickListener(null);
    viewBtnOk = null;
  }
}
