/*
 * Shows a non-cancelable update prompt whose only bound action is the update button, which
 * dismisses the dialog and then calls UpdateAppListener.onUpdateApp if a listener was set.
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

public class UpdateAppRequireDialog extends Dialog {

  @BindView(R.id.updateAppRequireDialog_tvGreeting)
  TextView tvGreeting;

  /**
   * Optional; without a listener, pressing update only closes the dialog.
   */
  private UpdateAppListener listener;

  public UpdateAppRequireDialog(Context context) {
    super(context);
  }

  public void setListener(UpdateAppListener listener) {
    this.listener = listener;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
      WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
    getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    setContentView(R.layout.dialog_update_app_require);
    ButterKnife.bind(this);
    // Back presses and outside touches are both ignored, so in this class only the update button
    // closes the prompt.
    setCancelable(false);
    setCanceledOnTouchOutside(false);
  }

  @OnClick(R.id.updateAppRequireDialog_btnUpdate)
  void updateApp() {
    dismiss();
    if (listener != null) listener.onUpdateApp();
  }

  public interface UpdateAppListener {
    void onUpdateApp();
  }
}
