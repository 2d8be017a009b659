/*
 * Connects the reject dialog's close icon, OK button and cancel button to its handler methods, and
 * later disconnects them. The constructor finds each view in the given root and installs a click
 * listener that calls the matching dialog method. unbind reverses this and may run only once.
 */
package com.jalrovio.mofiin.custom.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrovio.mofiin.R;

public class UpdateProfileRejectDialog_ViewBinding implements Unbinder {
  private UpdateProfileRejectDialog target;

  private View viewImgClose;

  private View viewBtnOk;

  private View viewBtnCancel;

  public UpdateProfileRejectDialog_ViewBinding(final UpdateProfileRejectDialog target,
      View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException if the layout lacks this id, with the description string naming
    // onCloseClick, so a renamed id fails at bind time rather than on click.
    view = Utils.findRequiredView(source, R.id.updateProfileRejectDialog_imgClose, "method 'onCloseClick'");
    viewImgClose = view;
    // After one click is handled, the debouncing listener ignores further clicks on any such
    // listener until the next main-thread frame, so a double tap cannot dismiss and notify twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.updateProfileRejectDialog_btnOk, "method 'onOk'");
    viewBtnOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOk();
      }
    });
    view = Utils.findRequiredView(source, R.id.updateProfileRejectDialog_btnCancel, "method 'onCancel'");
    viewBtnCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancel();
      }
    });
  }

  @Override
  public void unbind() {
    // The target field marks whether bindings exist; nulling it first makes a second unbind throw
    // instead of hitting the already-null view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners drops their references to the dialog, so the views no longer keep it
    // reachable.
    viewImgClose.setOnClickListener(null);
    viewImgClose = null;
    viewBtnOk.setOnClickListener(null);
    viewBtnOk = null;
    viewBtnCancel.setOnClickListener(null);
    viewBtnCancel = null;
  }
}
