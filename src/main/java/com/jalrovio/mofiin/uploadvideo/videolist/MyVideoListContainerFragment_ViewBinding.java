/*
 * Binds the container fragment's three view fields and five click handlers to views found by id,
 * after the base binding runs. Each click goes through a debouncing listener, which drops a click
 * that follows another too closely. Every clicked view is also kept in its own field so unbind can
 * detach its listener. unbind may run once: it clears the fields, removes the listeners, and then
 * calls the base unbind.
 */
package com.jalrovio.mofiin.uploadvideo.videolist;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.base.BaseFragment_ViewBinding;

public class MyVideoListContainerFragment_ViewBinding extends BaseFragment_ViewBinding {
  private MyVideoListContainerFragment target;

  /**
   * Each of the five view fields keeps one clicked view so that unbind can remove its listener.
   */
  private View overlayView;

  private View editView;

  private View uploadVideoView;

  private View deleteView;

  private View closeView;

  public MyVideoListContainerFragment_ViewBinding(final MyVideoListContainerFragment target,
      View source) {
    super(target, source);

    this.target = target;

    target.lnlEditVideo = Utils.findRequiredView(source, R.id.myVideoListContainerFragment_lnlEditVideo, "field 'lnlEditVideo'");
    View view;
    // A single lookup serves both the field and the click handler.
    view = Utils.findRequiredView(source, R.id.myVideoListContainerFragment_vwOverlay, "field 'vwOverlay' and method 'dismissOverlay'");
    target.vwOverlay = view;
    overlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.dismissOverlay();
      }
    });
    view = Utils.findRequiredView(source, R.id.editVideoBottomSheetView_btnEdit, "field 'btnEdit' and method 'editVideo'");
    target.btnEdit = view;
    editView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.editVideo();
      }
    });
    // Upload, delete and close are only click targets; the fragment keeps no field for them.
    view = Utils.findRequiredView(source, R.id.myVideoListContainerFragment_tvUploadVideo, "method 'uploadVideo'");
    uploadVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.uploadVideo();
      }
    });
    view = Utils.findRequiredView(source, R.id.editVideoBottomSheetView_btnDelete, "method 'deleteVideo'");
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.deleteVideo();
      }
    });
    view = Utils.findRequiredView(source, R.id.editVideoBottomSheetView_btnClose, "method 'closeView'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeView();
      }
    });
  }

  @Override
  public void unbind() {
    MyVideoListContainerFragment target = this.target;
    // target is nulled first, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lnlEditVideo = null;
    target.vwOverlay = null;
    target.btnEdit = null;

    // Listeners are removed because they hold the fragment, so the views no longer call back into
    // it.
    overlayView.setOnClickListener(null);
    overlayView = null;
    editView.setOnClickListener(null);
    editView = null;
    uploadVideoView.setOnClickListener(null);
    uploadVideoView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    closeView.setOnClickListener(null);
    closeView = null;

    // The base unbind runs last, after this class's own bindings are cleared.
    super.unbind();
  }
}
