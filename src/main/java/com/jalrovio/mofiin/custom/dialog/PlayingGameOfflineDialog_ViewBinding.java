/*
 * Connects PlayingGameOfflineDialog to its layout. The title text view is stored on the dialog,
 * and the close image and the close button both call onCloseClick. The two clickable views are
 * kept in fields only so unbind can remove their listeners. unbind nulls everything it set and
 * throws if run a second time.
 */
package com.jalrovio.mofiin.custom.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrovio.mofiin.R;

public class PlayingGameOfflineDialog_ViewBinding implements Unbinder {
  private PlayingGameOfflineDialog target;

  private View viewImgClose;

  private View viewBtnClose;

  public PlayingGameOfflineDialog_ViewBinding(final PlayingGameOfflineDialog target, View source) {
    this.target = target;

    View view;
    // The quoted description names the field in the error thrown when this id is missing or is not
    // a TextView.
    target.playingGameOfflineDialogTvTitle = Utils.findRequiredViewAsType(source, R.id.playingGameOfflineDialog_tvTitle, "field 'playingGameOfflineDialogTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.playingGameOfflineDialog_imgClose, "method 'onCloseClick'");
    viewImgClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClick();
      }
    });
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
    // Reading target into a local before nulling the field lets the dialog's title field be
    // cleared after the binding is marked as cleared.
    PlayingGameOfflineDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.playingGameOfflineDialogTvTitle = null;

    viewImgClose.setOnClickListener(null);
    viewImgClose = null;
    viewBtnClose.setOnClickListener(null);
    viewBtnClose = null;
  }
}
