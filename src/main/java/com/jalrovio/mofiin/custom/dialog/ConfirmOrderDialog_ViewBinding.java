/*
 * Connects ConfirmOrderDialog to its layout: the constructor assigns the message TextView into the
 * dialog's field and routes No clicks to closeDialog and action clicks to onOkButtonClicked.
 * unbind reverses both, clearing the field and the listeners, and may run only once.
 */
package com.jalrovio.mofiin.custom.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrovio.mofiin.R;

public class ConfirmOrderDialog_ViewBinding implements Unbinder {
  private ConfirmOrderDialog target;

  private View viewBtnNo;

  private View viewBtnAction;

  public ConfirmOrderDialog_ViewBinding(final ConfirmOrderDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not a TextView.
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.confirmOrderDialog_tvMessage, "field 'tvMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.confirmOrderDialog_btnNo, "method 'closeDialog'");
    viewBtnNo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.confirmOrderDialog_btnAction, "method 'onOkButtonClicked'");
    viewBtnAction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOkButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy lets the field be cleared first while still reaching the dialog to null
    // tvMessage.
    ConfirmOrderDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMessage = null;

    viewBtnNo.setOnClickListener(null);
    viewBtnNo = null;
    viewBtnAction.setOnClickListener(null);
    viewBtnAction = null;
  }
}
