/*
 * Wires InvitationRoleDialog to its layout. It fills the message field and routes the close icon's
 * clicks to onCloseClick. It keeps that icon so that unbind can remove its listener.
 */
package com.jalrovio.mofiin.custom.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrovio.mofiin.R;

public class InvitationRoleDialog_ViewBinding implements Unbinder {
  private InvitationRoleDialog target;

  private View viewClose;

  public InvitationRoleDialog_ViewBinding(final InvitationRoleDialog target, View source) {
    this.target = target;

    View view;
    // This throws if the id is missing or the view is not a TextView.
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.invitationRole_tvMsg, "field 'tvMsg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.invitationRole_imgClose, "method 'onCloseClick'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClick();
      }
    });
  }

  @Override
  public void unbind() {
    InvitationRoleDialog target = this.target;
    // A second unbind throws, and the first clears both the field and the listener.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMsg = null;

    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
