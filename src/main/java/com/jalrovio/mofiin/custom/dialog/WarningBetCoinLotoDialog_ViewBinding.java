/*
 * Binds the title view and both close controls of the bet-coin warning dialog. The image and the
 * button each get their own debouncing listener, and both call onCloseClick. unbind clears the
 * title field and both listeners, and fails if called twice.
 */
package com.jalrovio.mofiin.custom.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrovio.mofiin.R;

public class WarningBetCoinLotoDialog_ViewBinding implements Unbinder {
  private WarningBetCoinLotoDialog target;

  private View viewImgClose;

  private View viewBtnClose;

  public WarningBetCoinLotoDialog_ViewBinding(final WarningBetCoinLotoDialog target, View source) {
    this.target = target;

    View view;
    // Must succeed before the dialog writes its stored message, which happens right after binding
    // in onCreate.
    target.playingGameOfflineDialogTvTitle = Utils.findRequiredViewAsType(source, R.id.playingGameOfflineDialog_tvTitle, "field 'playingGameOfflineDialogTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.playingGameOfflineDialog_imgClose, "method 'onCloseClick'");
    viewImgClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClick();
      }
    });
    // Second lookup for the same handler; the description string names the method, so a missing id
    // is reported against onCloseClick.
    view = Utils.findRequiredView(source, R.id.playingGameOfflineDialog_btnClose, "method 'onCloseClick'");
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
    // A local copy allows nulling the field first, so a repeated unbind throws, while the dialog's
    // title field is still reset below.
    WarningBetCoinLotoDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.playingGameOfflineDialogTvTitle = null;

    viewImgClose.setOnClickListener(null);
    viewImgClose = null;
    viewBtnClose.setOnClickListener(null);
    viewBtnClose = null;
  }
}
