/*
 * Binds a RequireLoginDialog to its layout by storing the title view on tvTitle and wiring
 * debounced clicks. The close icon and cancel button call onCloseClick, and the sign-in button
 * calls onLoginButtonClicked. The three clickable views stay in fields so unbind can detach their
 * listeners.
 */
package com.jalrovio.mofiin.custom.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrovio.mofiin.R;

public class RequireLoginDialog_ViewBinding implements Unbinder {
  private RequireLoginDialog target;

  private View viewImgClose;

  private View viewBtnCancel;

  private View viewBtnSignIn;

  public RequireLoginDialog_ViewBinding(RequireLoginDialog target, View source) {
    this.target = target;

    View view;
    // The dialog reads tvTitle right after bind returns, so this lookup must succeed; a missing id
    // or a view that is not a TextView throws.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.requireLoginDialog_tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.requireLoginDialog_imgClose, "method 'onCloseClick'");
    viewImgClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.requireLoginDialog_btnCancel, "method 'onCloseClick'");
    viewBtnCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.requireLoginDialog_btnSignIn, "method 'onLoginButtonClicked'");
    viewBtnSignIn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    RequireLoginDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind the dialog's tvTitle is null, so any later setText on it would throw a
    // NullPointerException.
    target.tvTitle = null;

    viewImgClose.setOnClickListener(null);
    viewImgClose = null;
    viewBtnCancel.setOnClickListener(null);
    viewBtnCancel = null;
    viewBtnSignIn.setOnClickListener(null);
    viewBtnSignIn = null;
  }
}
