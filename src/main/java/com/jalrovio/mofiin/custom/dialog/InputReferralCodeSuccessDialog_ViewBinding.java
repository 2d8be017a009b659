package com.jalrovio.mofiin.custom.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrovio.mofiin.R;

/**
 * Binds the title and routes both close controls to closeDialog. unbind() may run only once.
 */
public class InputReferralCodeSuccessDialog_ViewBinding implements Unbinder {
  private InputReferralCodeSuccessDialog target;

  private View viewClose;

  private View viewOk;

  public InputReferralCodeSuccessDialog_ViewBinding(final InputReferralCodeSuccessDialog target,
      View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.inputReferralSuccess_tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.inputReferralSuccess_imgClose, "method 'closeDialog'");
    viewClose = view;
    // Debounced so a double tap does not call the listener twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.inputReferralSuccess_btnOk, "method 'closeDialog'");
    viewOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeDialog();
      }
    });
  }

  @Override
  public void unbind() {
    InputReferralCodeSuccessDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated unbind hits the guard above.
    this.target = null;

    target.tvTitle = null;

    // Listeners are removed so the views stop referencing the dialog.
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewOk.setOnClickListener(null);
    viewOk = null;
  }
}
