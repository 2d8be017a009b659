/*
 * Shows a fullscreen notice on a transparent window, with a bound title and two close controls.
 * Its show override changes window flags around the actual display, so the dialog appears without
 * bringing back the system bars and keeps the screen on while visible.
 */
package com.jalrovio.mofiin.custom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.utils.DisplayUtils;

public class PlayingGameOfflineDialog extends Dialog {
  /**
   * Bound in onCreate. Code in the package can reach it, but this class never sets its text.
   */
  @BindView(R.id.playingGameOfflineDialog_tvTitle)
  TextView playingGameOfflineDialogTvTitle;

  public PlayingGameOfflineDialog(Context context) {
    super(context);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
    getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
    setContentView(R.layout.dialog_playing_game_offline);
    ButterKnife.bind(this);
  }

  @Override
  public void show() {
    // Not focusable while showing so the system UI stays hidden, then focusable again
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    // KEEP_SCREEN_ON is added here and is never cleared, so the screen stays on for as long as
    // this window is shown.
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM |
        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    DisplayUtils.hideSystemUi(this);
    super.show();
    // Focusability is restored only after super.show has attached the window, so the dialog can
    // receive key input once it is on screen.
    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
  }

  @OnClick({R.id.playingGameOfflineDialog_imgClose, R.id.playingGameOfflineDialog_btnClose})
  void onCloseClick() {
    dismiss();
  }

}
