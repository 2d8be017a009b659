/*
 * Asks the user to sign in. The close icon and cancel button just dismiss, while the sign-in
 * button starts RequireLoginActivity and then dismisses. The title text is replaced in onCreate
 * only when message is non-empty. With the overlay constructor, show wraps the real show call in
 * window flag changes.
 */
package com.jalrovio.mofiin.custom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.auth.RequireLoginActivity;
import com.jalrovio.mofiin.utils.DisplayUtils;

public class RequireLoginDialog extends Dialog {

  @BindView(R.id.requireLoginDialog_tvTitle)
  TextView tvTitle;

  private String message;
  /**
   * Stays false with the one-argument constructor, so show then behaves like a plain Dialog.
   */
  private boolean overlayMode;

  public RequireLoginDialog(Context context) {
    super(context);
  }

  public RequireLoginDialog(Context context, boolean overlayMode) {
    super(context);
    this.overlayMode = overlayMode;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
      WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
    getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    this.setContentView(R.layout.dialog_require_login);
    ButterKnife.bind(this);
    // Runs after ButterKnife.bind because tvTitle is null until then; a null or empty message
    // keeps the layout's own title text.
    if (!TextUtils.isEmpty(message)) tvTitle.setText(message);
  }

  @Override
  public void show() {
    if (overlayMode) {
      this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
      this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
      DisplayUtils.hideSystemUi(this);
    }
    super.show();
    // Clearing NOT_FOCUSABLE only after super.show means the window is added without focus and can
    // take focus afterwards.
    if (overlayMode) {
      this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }
  }

  @OnClick({R.id.requireLoginDialog_imgClose, R.id.requireLoginDialog_btnCancel})
  void onCloseClick() {
    dismiss();
  }

  @OnClick(R.id.requireLoginDialog_btnSignIn)
  void onLoginButtonClicked() {
    Intent intent = new Intent(getContext(), RequireLoginActivity.class);
    getContext().startActivity(intent);
    dismiss();
  }
}
