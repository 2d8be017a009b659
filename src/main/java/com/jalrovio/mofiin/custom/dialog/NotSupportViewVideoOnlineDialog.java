/*
 * Shows a fixed, title-less message dialog on a transparent fullscreen window, and both the close
 * image and the close button dismiss it.
 */
package com.jalrovio.mofiin.custom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrovio.mofiin.R;

public class NotSupportViewVideoOnlineDialog extends Dialog {

  public NotSupportViewVideoOnlineDialog(Context context) {
    super(context);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Window features must be requested before setContentView, so this call has to stay ahead of
    // the layout inflation.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
    // A transparent window background lets the layout's own shape show without the default dialog
    // frame behind it.
    getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
    setContentView(R.layout.dialog_not_support_view_video_online);
    ButterKnife.bind(this);
  }

  @OnClick({R.id.notSupportViewVideoOnlineDialog_imgClose, R.id.notSupportViewVideoOnlineDialog_btnClose})
  void onCloseClick() {
    dismiss();
  }
}
