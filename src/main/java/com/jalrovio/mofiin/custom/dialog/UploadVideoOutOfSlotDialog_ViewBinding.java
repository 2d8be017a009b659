/*
 * Binds the out-of-slot dialog's title view and close icon, routing taps on the icon to
 * closeDialog through a debouncing listener. unbind clears both and throws if called twice.
 */
package com.jalrovio.mofiin.custom.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrovio.mofiin.R;

public class UploadVideoOutOfSlotDialog_ViewBinding implements Unbinder {
  private UploadVideoOutOfSlotDialog target;

  private View viewImgClose;

  public UploadVideoOutOfSlotDialog_ViewBinding(final UploadVideoOutOfSlotDialog target,
      View source) {
    this.target = target;

    View view;
    // Fails with IllegalStateException if the id is missing or the view is not a TextView, because
    // the dialog writes formatted text into it.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.uploadVideoOutOfSlotDialog_tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.uploadVideoOutOfSlotDialog_imgClose, "method 'closeDialog'");
    viewImgClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeDialog();
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy lets the field be cleared first, marking the binding as released, while the
    // dialog's view field is still reset below.
    UploadVideoOutOfSlotDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulled so later use of tvTitle fails with a NullPointerException instead of touching a view
    // from a discarded layout.
    target.tvTitle = null;

    viewImgClose.setOnClickListener(null);
    viewImgClose = null;
  }
}
