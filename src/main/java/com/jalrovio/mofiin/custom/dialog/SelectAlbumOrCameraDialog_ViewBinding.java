/*
 * Binds a SelectAlbumOrCameraDialog to its layout without storing any view on the dialog. The
 * gallery and camera buttons get debounced click listeners that call openGallery and openCamera.
 * The two views are kept here only so unbind can remove those listeners, and a second unbind
 * throws.
 */
package com.jalrovio.mofiin.custom.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrovio.mofiin.R;

public class SelectAlbumOrCameraDialog_ViewBinding implements Unbinder {
  private SelectAlbumOrCameraDialog target;

  private View viewBtnFromGallery;

  private View viewBtnCamera;

  public SelectAlbumOrCameraDialog_ViewBinding(final SelectAlbumOrCameraDialog target, View source) {
    this.target = target;

    View view;
    // These ids carry another view's prefix, so this dialog's layout must define views with
    // exactly these ids, or the lookup throws.
    view = Utils.findRequiredView(source, R.id.editVideoBottomSheetView_btnFromGallery, "method 'openGallery'");
    viewBtnFromGallery = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openGallery();
      }
    });
    view = Utils.findRequiredView(source, R.id.editVideoBottomSheetView_btnCamera, "method 'openCamera'");
    viewBtnCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openCamera();
      }
    });
  }

  @Override
  public void unbind() {
    SelectAlbumOrCameraDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    viewBtnFromGallery.setOnClickListener(null);
    viewBtnFromGallery = null;
    viewBtnCamera.setOnClickListener(null);
    viewBtnCamera = null;
  }
}
