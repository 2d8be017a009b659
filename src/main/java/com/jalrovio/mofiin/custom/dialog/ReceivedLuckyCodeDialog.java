/*
 * Announces a received lucky code. On creation it greets the session user by first name, and
 * showCode then puts the code's number into the code view. Back presses and outside touches are
 * ignored, so the dialog closes only through its close and share buttons. The share button first
 * tells an optional listener, then dismisses.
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
import com.jalrovio.mofiin.api.viewmodel.LuckyCode;
import com.jalrovio.mofiin.app.SessionStore;

public class ReceivedLuckyCodeDialog extends Dialog {
  @BindView(R.id.receiveLuckyCodeDialog_tvCode)
  TextView tvCode;

  @BindView(R.id.receiveLuckyCodeDialog_tvTitle)
  TextView tvTitle;

  private ShareListener shareListener;

  public ReceivedLuckyCodeDialog(Context context) {
    super(context);
  }

  /**
   * Call this only after the dialog is created, for example after show, because tvCode stays null
   * until onCreate binds the layout.
   */
  public void showCode(LuckyCode luckyCode) {
    tvCode.setText(luckyCode.getNumber());
  }

  public void setShareListener(ShareListener shareListener) {
    this.shareListener = shareListener;
  }

  @OnClick({R.id.receiveLuckyCodeDialog_btnClose})
  void onCloseClick() {
    dismiss();
  }

  @OnClick({R.id.receiveLuckyCodeDialog_btnShare})
  void shareFacebook() {
    // The listener is optional, and without one the share button only dismisses the dialog.
    if (shareListener != null) {
      shareListener.onShareFacebook();
    }
    dismiss();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
    getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
    setContentView(R.layout.dialog_lucky_code_number);
    ButterKnife.bind(this);

    setCancelable(false);
    setCanceledOnTouchOutside(false);

    // Expects SessionStore to hold a user, since getFirstName is called on the result without a
    // null check.
    String firstName = SessionStore.getUser().getFirstName();
    tvTitle.setText(String.format(getContext().getString(R.string.receive_lucky_code_message), firstName));
  }

  public interface ShareListener {
    void onShareFacebook();
  }
}
