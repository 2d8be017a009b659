/*
 * Wires EventLoginDialog to its inflated layout. The constructor finds the message view and the
 * two buttons in source, stores the message view into the dialog's field, and routes each button's
 * clicks to the matching handler. unbind reverses those steps. The button views are kept here only
 * so that unbind can detach their listeners.
 */
package com.jalrovio.mofiin.custom.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrovio.mofiin.R;

public class EventLoginDialog_ViewBinding implements Unbinder {
  private EventLoginDialog target;

  private View viewCancel;

  private View viewSignIn;

  public EventLoginDialog_ViewBinding(EventLoginDialog target, View source) {
    this.target = target;

    // This lookup throws if the id is missing or the view is not a TextView. The "field 'tvTitle'"
    // text names the culprit in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.loginEventDialog_tvMessage, "field 'tvTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.loginEventDialog_btnCancel, "method 'onCloseClick'");
    viewCancel = view;
    // The debouncing listener ignores repeat clicks until its posted reset runs, so a double tap
    // cannot run a handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.loginEventDialog_btnSignIn, "method 'onSignInButtonClicked'");
    viewSignIn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSignInButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    EventLoginDialog target = this.target;
    // A second unbind call throws instead of touching references that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;

    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewSignIn.setOnClickListener(null);
    viewSignIn = null;
  }
}
