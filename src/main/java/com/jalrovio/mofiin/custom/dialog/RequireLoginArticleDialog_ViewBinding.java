/*
 * Binds a RequireLoginArticleDialog to its layout. The checkbox goes into cbNotShowAgain, and
 * three views get debounced click listeners: the close icon and cancel button both call
 * onCloseClick, and the sign-in button calls onLoginButtonClicked. Each clickable view is kept in
 * a field so unbind can remove its listener, and unbind throws if called a second time.
 */
package com.jalrovio.mofiin.custom.dialog;

import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrovio.mofiin.R;

public class RequireLoginArticleDialog_ViewBinding implements Unbinder {
  private RequireLoginArticleDialog target;

  private View viewImgClose;

  private View viewBtnCancel;

  private View viewBtnSignIn;

  public RequireLoginArticleDialog_ViewBinding(RequireLoginArticleDialog target, View source) {
    this.target = target;

    View view;
    // The checkbox has to be bound because both click handlers read its checked state; a missing
    // id or a view that is not an AppCompatCheckBox throws here.
    target.cbNotShowAgain = Utils.findRequiredViewAsType(source, R.id.requireLoginDialog_cbNotShowAgain, "field 'cbNotShowAgain'", AppCompatCheckBox.class);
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
    RequireLoginArticleDialog target = this.target;
    // A second call finds target already null and throws, rather than dereferencing the view
    // fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbNotShowAgain = null;

    viewImgClose.setOnClickListener(null);
    viewImgClose = null;
    viewBtnCancel.setOnClickListener(null);
    viewBtnCancel = null;
    viewBtnSignIn.setOnClickListener(null);
    viewBtnSignIn = null;
  }
}
