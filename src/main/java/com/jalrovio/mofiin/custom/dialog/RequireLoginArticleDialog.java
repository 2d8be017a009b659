/*
 * Asks the user to sign in, with a checkbox whose state is saved through
 * SessionStore.setNotShowRequireLoginDialogAgain when the dialog is closed by the close icon, the
 * cancel button or the sign-in button. The sign-in button also starts RequireLoginActivity. In
 * overlay mode, show changes the window flags before and after the actual show call.
 */
package com.jalrovio.mofiin.custom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.app.SessionStore;
import com.jalrovio.mofiin.auth.RequireLoginActivity;
import com.jalrovio.mofiin.utils.DisplayUtils;

public class RequireLoginArticleDialog extends Dialog {

  /**
   * Set only in the constructor; it decides whether show applies the flag sequence around
   * super.show.
   */
  private boolean overlayMode;

  @BindView(R.id.requireLoginDialog_cbNotShowAgain)
  AppCompatCheckBox cbNotShowAgain;

  public RequireLoginArticleDialog(Context context, boolean overlayMode) {
    super(context);
    this.overlayMode = overlayMode;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
      WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
    getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    this.setContentView(R.layout.dialog_require_login_article);
    ButterKnife.bind(this);
  }

  @Override
  public void show() {
    if (overlayMode) {
      // Before showing, the window is made unfocusable and the system UI is hidden through
      // DisplayUtils. The flag is cleared right after super.show so the visible dialog can take
      // focus again. KEEP_SCREEN_ON holds the screen on while the window is visible.
      this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
      this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
      DisplayUtils.hideSystemUi(this);
    }
    super.show();
    if (overlayMode) {
      this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }
  }

  @OnClick({R.id.requireLoginDialog_imgClose, R.id.requireLoginDialog_btnCancel})
  void onCloseClick() {
    SessionStore.setNotShowRequireLoginDialogAgain(cbNotShowAgain.isChecked());
    dismiss();
  }

  @OnClick(R.id.requireLoginDialog_btnSignIn)
  void onLoginButtonClicked() {
    SessionStore.setNotShowRequireLoginDialogAgain(cbNotShowAgain.isChecked());
    Intent intent = new Intent(getContext(), RequireLoginActivity.class);
    getContext().startActivity(intent);
    dismiss();
  }
}
