/*
 * Binds the prize dialog's avatar image and message text, and routes the OK button to onCloseClick
 * through a debouncing listener. unbind clears all three and may run only once.
 */
package com.jalrovio.mofiin.custom.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalrovio.mofiin.R;

public class WinContestDialog_ViewBinding implements Unbinder {
  private WinContestDialog target;

  private View viewBtnOk;

  public WinContestDialog_ViewBinding(final WinContestDialog target, View source) {
    this.target = target;

    View view;
    // Requires a SimpleDraweeView because ImageUtils loads the avatar URL into it; a different
    // view type makes binding throw.
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.winContestPrizeDialog_imgAvatar, "field 'imgAvatar'", SimpleDraweeView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.winContestPrizeDialog_tvMessage, "field 'tvMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.winContestPrizeDialog_btnOk, "method 'onCloseClick'");
    viewBtnOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClick();
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy lets the field be cleared first, so a repeated unbind throws, while both view
    // fields are still reset.
    WinContestDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these resets, calling showPrize fails on null views.
    target.imgAvatar = null;
    target.tvMessage = null;

    viewBtnOk.setOnClickListener(null);
    viewBtnOk = null;
  }
}
