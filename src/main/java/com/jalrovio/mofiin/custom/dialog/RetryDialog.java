/*
 * Shows a non-cancelable message with a single retry button; pressing it dismisses the dialog and
 * then calls the RetryListener, if one was set. The message is copied into the view in onCreate,
 * so setMessage must be called before the dialog is first shown.
 */
package com.jalrovio.mofiin.custom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.shared.RetryListener;

public class RetryDialog extends Dialog {

  @BindView(R.id.retryDialog_tvMessage)
  TextView tvMessage;

  private RetryListener listener;
  private String message;

  public RetryDialog(Context context) {
    super(context);
  }

  public void setListener(RetryListener listener) {
    this.listener = listener;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // requestWindowFeature has to come before setContentView; Android throws if a feature is
    // requested after content is set.
    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
      WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
    getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    setContentView(R.layout.dialog_retry);
    ButterKnife.bind(this);
    tvMessage.setText(message);
    // With back presses and outside touches both disabled, the retry button is the only
    // user-facing way out that this class binds.
    setCancelable(false);
    setCanceledOnTouchOutside(false);
  }

  @OnClick(R.id.retryDialog_btnRetry)
  void onRetryClick() {
    dismiss();
    if (listener != null) listener.onRetry();
  }
}
