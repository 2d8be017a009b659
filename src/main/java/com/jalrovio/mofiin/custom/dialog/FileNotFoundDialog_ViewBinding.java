/*
 * Wires FileNotFoundDialog's two close controls to onCloseClick. The dialog has no bound fields,
 * so this class keeps only the two views, and unbind removes their listeners.
 */
package com.jalrovio.mofiin.custom.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrovio.mofiin.R;

public class FileNotFoundDialog_ViewBinding implements Unbinder {
  private FileNotFoundDialog target;

  private View viewImgClose;

  private View viewBtnClose;

  public FileNotFoundDialog_ViewBinding(final FileNotFoundDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.fileNotFoundDialog_imgClose, "method 'onCloseClick'");
    viewImgClose = view;
    // Debouncing ignores repeat clicks until its reset runs, so dismiss is not triggered twice by
    // a quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fileNotFoundDialog_btnClose, "method 'onCloseClick'");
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
    // No dialog fields are cleared here, because none are bound. Only the target reference and the
    // two listeners are released, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewImgClose.setOnClickListener(null);
    viewImgClose = null;
    viewBtnClose.setOnClickListener(null);
    viewBtnClose = null;
  }
}
