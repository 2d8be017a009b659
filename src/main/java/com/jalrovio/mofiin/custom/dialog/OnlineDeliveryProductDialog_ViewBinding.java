/*
 * Binds the message text view of OnlineDeliveryProductDialog and routes its action button to
 * closeDialog. unbind clears both and can be called only once.
 */
package com.jalrovio.mofiin.custom.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrovio.mofiin.R;

public class OnlineDeliveryProductDialog_ViewBinding implements Unbinder {
  private OnlineDeliveryProductDialog target;

  private View viewBtnAction;

  public OnlineDeliveryProductDialog_ViewBinding(final OnlineDeliveryProductDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted field description if the id is missing or the
    // view is not a TextView.
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.onlineDeliveryProductHistoryDialog_tvMessage, "field 'tvMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.onlineDeliveryProductHistoryDialog_btnAction, "method 'closeDialog'");
    viewBtnAction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeDialog();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local before this.target is nulled, so tvMessage on it can still
    // be cleared afterwards.
    OnlineDeliveryProductDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMessage = null;

    viewBtnAction.setOnClickListener(null);
    viewBtnAction = null;
  }
}
