/*
 * Connects the two close controls of NotSupportViewVideoOnlineDialog to its onCloseClick method
 * and disconnects them on unbind. No view fields are set on the dialog. The two views are kept
 * here only so their listeners can be removed later.
 */
package com.jalrovio.mofiin.custom.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrovio.mofiin.R;

public class NotSupportViewVideoOnlineDialog_ViewBinding implements Unbinder {
  private NotSupportViewVideoOnlineDialog target;

  private View viewImgClose;

  private View viewBtnClose;

  public NotSupportViewVideoOnlineDialog_ViewBinding(final NotSupportViewVideoOnlineDialog target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.notSupportViewVideoOnlineDialog_imgClose, "method 'onCloseClick'");
    viewImgClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.notSupportViewVideoOnlineDialog_btnClose, "method 'onCloseClick'");
    viewBtnClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClick();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, because target is already null after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners drops the anonymous classes that hold the dialog, so the views no
    // longer reference it.
    viewImgClose.setOnClickListener(null);
    viewImgClose = null;
    viewBtnClose.setOnClickListener(null);
    viewBtnClose = null;
  }
}
