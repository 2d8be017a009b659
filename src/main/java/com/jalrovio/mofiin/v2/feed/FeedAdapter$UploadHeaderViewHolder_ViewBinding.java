/*
 * Binds the upload header holder. Two container views, a progress bar, and retry and delete icons
 * are found in the layout when built and nulled by unbind, which may run only once.
 */
package com.jalrovio.mofiin.v2.feed;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrovio.mofiin.R;

public class FeedAdapter$UploadHeaderViewHolder_ViewBinding implements Unbinder {
  private FeedAdapter.UploadHeaderViewHolder target;

  public FeedAdapter$UploadHeaderViewHolder_ViewBinding(
      FeedAdapter.UploadHeaderViewHolder target, View source) {
    this.target = target;

    // The two containers are fetched as plain Views without a cast, so any view type under these
    // ids is accepted, though a missing id still throws.
    target.lnlAction = Utils.findRequiredView(source, R.id.funUploadHeader_lnlAction, "field 'lnlAction'");
    target.lnlUploading = Utils.findRequiredView(source, R.id.funUploadHeader_lnlUploading, "field 'lnlUploading'");
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.funUploadHeader_progressBar, "field 'progressBar'", ProgressBar.class);
    target.imgRetry = Utils.findRequiredViewAsType(source, R.id.funUploadHeader_imgRetry, "field 'imgRetry'", ImageView.class);
    target.imgDelete = Utils.findRequiredViewAsType(source, R.id.funUploadHeader_imgDelete, "field 'imgDelete'", ImageView.class);
  }

  @Override
  public void unbind() {
    FeedAdapter.UploadHeaderViewHolder target = this.target;
    // Already cleared bindings hold no target, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lnlAction = null;
    target.lnlUploading = null;
    target.progressBar = null;
    target.imgRetry = null;
    target.imgDelete = null;
  }
}
