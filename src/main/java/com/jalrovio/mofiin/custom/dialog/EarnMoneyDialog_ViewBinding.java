/*
 * Assigns EarnMoneyDialog's message TextView from source and routes close-icon clicks to
 * onCloseClick. unbind clears the TextView field and the click listener, and throws on a second
 * call.
 */
package com.jalrovio.mofiin.custom.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrovio.mofiin.R;

public class EarnMoneyDialog_ViewBinding implements Unbinder {
  private EarnMoneyDialog target;

  private View viewImgClose;

  public EarnMoneyDialog_ViewBinding(final EarnMoneyDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or names a view that is not a TextView.
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.earnMoneyDialog_tvMessage, "field 'tvMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.earnMoneyDialog_imgClose, "method 'onCloseClick'");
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
    // The local copy keeps the dialog reachable after the field is nulled, so its tvMessage can
    // still be cleared.
    EarnMoneyDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMessage = null;

    viewImgClose.setOnClickListener(null);
    viewImgClose = null;
  }
}
