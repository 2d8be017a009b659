/*
 * Wires FrameCameraFragment's views and handlers to the inflated layout after the base fragment
 * binding has run. Each view is found by id and stored in the fragment's field. Click targets get
 * debounced click listeners that call the matching fragment method. The controls, the preview and
 * the touch blocker get touch listeners that call onControlsViewClicked. Every view that received
 * a listener is also kept in a field here, so unbind can detach it later. unbind clears the
 * fragment's view fields, removes the listeners, then lets the base class unbind; a second call
 * throws.
 */
package com.jalrovio.mofiin.contest;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.base.BaseFragment_ViewBinding;

public class FrameCameraFragment_ViewBinding extends BaseFragment_ViewBinding {
  private FrameCameraFragment target;

  /**
   * These references exist only so unbind can remove the listeners it installed.
   */
  private View frameToggleView;
  private View controlsView;
  private View previewView;
  private View captureView;
  private View toggleCameraView;
  private View retakeView;
  private View saveView;
  private View touchBlockerView;

  @SuppressLint("ClickableViewAccessibility")
  public FrameCameraFragment_ViewBinding(FrameCameraFragment target, View source) {
    // The base class binds its own views before this class binds the camera screen's views.
    super(target, source);

    this.target = target;

    // A missing view or a view of the wrong type makes binding fail here. The quoted names appear
    // in that error message.
    target.cameraView = Utils.findRequiredViewAsType(source, R.id.frameCameraFragment_camera, "field 'cameraView'", com.wonderkiln.camerakit.CameraView.class);
    target.imgFrame = Utils.findRequiredViewAsType(source, R.id.frameCameraFragment_imgFrame, "field 'imgFrame'", SimpleDraweeView.class);
    View view;
    // This view is both a field and a click target, so it is found once and then cast for the
    // field.
    view = Utils.findRequiredView(source, R.id.frameCameraFragment_imgToggleFrame, "field 'imgToggleFrame' and method 'toggleFrame'");
    target.imgToggleFrame = Utils.castView(view, R.id.frameCameraFragment_imgToggleFrame, "field 'imgToggleFrame'", ImageView.class);
    frameToggleView = view;
    // Debounced, so a burst of quick taps triggers toggleFrame only once instead of restarting the
    // slide.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleFrame();
      }
    });
    target.rclFrame = Utils.findRequiredViewAsType(source, R.id.frameCameraFragment_rclFrame, "field 'rclFrame'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.frameCameraFragment_vwControls, "field 'vwControls' and method 'onControlsViewClicked'");
    target.vwControls = view;
    controlsView = view;
    // The listener returns whatever onControlsViewClicked returns, which is true, so every touch
    // on the controls is consumed.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onControlsViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.frameCameraFragment_lnlPreview, "field 'lnlPreview' and method 'onControlsViewClicked'");
    target.lnlPreview = Utils.castView(view, R.id.frameCameraFragment_lnlPreview, "field 'lnlPreview'", ViewGroup.class);
    previewView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onControlsViewClicked();
      }
    });
    target.imgPhoto = Utils.findRequiredViewAsType(source, R.id.frameCameraFragment_imgPhoto, "field 'imgPhoto'", SimpleDraweeView.class);
    // The capture button is used only as a click target; no field on the fragment receives it.
    view = Utils.findRequiredView(source, R.id.frameCameraFragment_imgCapture, "method 'capture'");
    captureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.capture();
      }
    });
    view = Utils.findRequiredView(source, R.id.frameCameraFragment_imgToggleCamera, "method 'toggleCamera'");
    toggleCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleCamera();
      }
    });
    view = Utils.findRequiredView(source, R.id.frameCameraFragment_btnRetake, "method 'retake'");
    retakeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.retake();
      }
    });
    view = Utils.findRequiredView(source, R.id.frameCameraFragment_btnSave, "method 'save'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
    // The touch blocker has no field either; it only exists to swallow touches.
    view = Utils.findRequiredView(source, R.id.frameCameraFragment_vwPreventTouch, "method 'onControlsViewClicked'");
    touchBlockerView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onControlsViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    FrameCameraFragment target = this.target;
    // Clearing target first means a second unbind throws instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields is what the fragment's null checks on imgFrame, vwControls and imgPhoto
    // detect after the views are gone.
    target.cameraView = null;
    target.imgFrame = null;
    target.imgToggleFrame = null;
    target.rclFrame = null;
    target.vwControls = null;
    target.lnlPreview = null;
    target.imgPhoto = null;

    // Each listener is removed before its reference is dropped, so the views no longer call into
    // the fragment.
    frameToggleView.setOnClickListener(null);
    frameToggleView = null;
    controlsView.setOnTouchListener(null);
    controlsView = null;
    previewView.setOnTouchListener(null);
    previewView = null;
    captureView.setOnClickListener(null);
    captureView = null;
    toggleCameraView.setOnClickListener(null);
    toggleCameraView = null;
    retakeView.setOnClickListener(null);
    retakeView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    touchBlockerView.setOnTouchListener(null);
    touchBlockerView = null;

    // The base binding is released last, after this class's own references are cleared.
    super.unbind();
  }
}
