/*
 * Attaches the policy dialog's message view and OK button, routing taps on the button through a
 * debouncing listener to onOkButtonClicked. unbind clears both and throws if repeated.
 */
package com.jalrovio.mofiin.custom.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrovio.mofiin.R;

public class UploadVideoPolicyDialog_ViewBinding implements Unbinder {
  private UploadVideoPolicyDialog target;

  private View viewBtnOk;

  public UploadVideoPolicyDialog_ViewBinding(final UploadVideoPolicyDialog target, View source) {
    this.target = target;

    View view;
    // The dialog's onCreate sets text on this field right after binding, so the id must resolve to
    // a TextView or binding throws.
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.uploadVideoPolicyDialog_tvMessage, "field 'tvMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.uploadVideoPolicyDialog_btnOk, "method 'onOkButtonClicked'");
    viewBtnOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOkButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy lets the field be nulled first, which marks the binding as cleared, while the
    // dialog's tvMessage is still reset.
    UploadVideoPolicyDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMessage = null;

    viewBtnOk.setOnClickListener(null);
    viewBtnOk = null;
  }
}
