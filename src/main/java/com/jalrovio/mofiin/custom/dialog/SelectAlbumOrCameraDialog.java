/*
 * Offers a choice between gallery and camera and reports the pick through AlbumOrCameraListener
 * after dismissing itself; with no listener set, either button just closes the dialog.
 */
package com.jalrovio.mofiin.custom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrovio.mofiin.R;

public class SelectAlbumOrCameraDialog extends Dialog {

  /**
   * May stay null; both click handlers check it before calling.
   */
  private AlbumOrCameraListener listener;

  public SelectAlbumOrCameraDialog(Context context) {
    super(context);
  }

  public void setListener(AlbumOrCameraListener listener) {
    this.listener = listener;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
      WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
    getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    setContentView(R.layout.dialog_select_album_or_camera);
    ButterKnife.bind(this);
  }

  @OnClick(R.id.editVideoBottomSheetView_btnFromGallery)
  void openGallery() {
    dismiss();
    if (listener != null) listener.onGallerySelected();
  }

  @OnClick(R.id.editVideoBottomSheetView_btnCamera)
  void openCamera() {
    dismiss();
    if (listener != null) listener.onCameraSelected();
  }

  /**
   * Callback for the user's choice. Exactly one of its methods is called per button press, and
   * only after the dialog has been dismissed.
   */
  public interface AlbumOrCameraListener {
    void onGallerySelected();

    void onCameraSelected();
  }
}
