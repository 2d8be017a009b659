/*
 * Routes clicks on CopyLinkDialog's close icon, found by id in source, to its onCloseClick, with
 * repeat clicks debounced. unbind detaches that listener, drops the references, and throws if
 * called twice.
 */
package com.jalrovio.mofiin.custom.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrovio.mofiin.R;

public class CopyLinkDialog_ViewBinding implements Unbinder {
  private CopyLinkDialog target;

  private View viewImgClose;

  public CopyLinkDialog_ViewBinding(final CopyLinkDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.copyLinkDialog_imgClose, "method 'onCloseClick'");
    viewImgClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClick();
      }
    });
  }

  @Override
  public void unbind() {
    // A null target marks bindings already cleared by an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewImgClose.setOnClickListener(null);
    viewImgClose = null;
  }
}
