/*
 * Fills the fourteen view fields of a ContestDetailAdapter.MyContestResultViewHolder from the
 * user's own entry row, looking each one up by its resource id, and nulls them again on unbind.
 * ButterKnife.bind in the holder's constructor locates this class from the holder's name and calls
 * the constructor. The adapter's bindResult and bindVideo then switch these views on and off.
 * Construction comes first, and unbind may follow once.
 */
package com.jalrovio.mofiin.contest;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalrovio.mofiin.R;

public class ContestDetailAdapter$MyContestResultViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder receiving the views. It becomes null after unbind, so a repeat call can be
   * detected.
   */
  private ContestDetailAdapter.MyContestResultViewHolder target;

  /**
   * Each view is required. ButterKnife's Utils throws with the quoted field name if an id is
   * absent from source or the view is not of the requested class.
   */
  public ContestDetailAdapter$MyContestResultViewHolder_ViewBinding(ContestDetailAdapter.MyContestResultViewHolder target,
      View source) {
    this.target = target;

    target.imgThumb = Utils.findRequiredViewAsType(source, R.id.myContestResultItem_imgThumb, "field 'imgThumb'", SimpleDraweeView.class);
    target.lnlStatus = Utils.findRequiredViewAsType(source, R.id.myContestResultItem_lnlStatus, "field 'lnlStatus'", ViewGroup.class);
    target.lnlVotedStatus = Utils.findRequiredViewAsType(source, R.id.myContestResultItem_lnlVotedStatus, "field 'lnlVotedStatus'", ViewGroup.class);
    target.tvAddedPoint = Utils.findRequiredViewAsType(source, R.id.myContestResultItem_tvAddedPoint, "field 'tvAddedPoint'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.myContestResultItem_tvStatus, "field 'tvStatus'", TextView.class);
    target.imgStatus = Utils.findRequiredViewAsType(source, R.id.myContestResultItem_imgStatus, "field 'imgStatus'", ImageView.class);
    target.tvRejected = Utils.findRequiredViewAsType(source, R.id.myContestResultItem_tvRejected, "field 'tvRejected'", TextView.class);
    target.tvCurrentPos = Utils.findRequiredViewAsType(source, R.id.myContestResultItem_tvCurrentPos, "field 'tvCurrentPos'", TextView.class);
    target.tvVote = Utils.findRequiredViewAsType(source, R.id.myContestResultItem_tvVote, "field 'tvVote'", TextView.class);
    // The upload status group, its text and the progress bar are driven by bindVideo. The status,
    // voted and rejected views are driven by bindResult.
    target.lnlUploadStatus = Utils.findRequiredViewAsType(source, R.id.myContestResultItem_lnlUploadStatus, "field 'lnlUploadStatus'", ViewGroup.class);
    target.tvUploadStatus = Utils.findRequiredViewAsType(source, R.id.myContestResultItem_tvUploadStatus, "field 'tvUploadStatus'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.myContestResultItem_progressBar, "field 'progressBar'", ProgressBar.class);
    target.imgEdit = Utils.findRequiredViewAsType(source, R.id.myContestResultItem_imgEdit, "field 'imgEdit'", ImageView.class);
    target.imgShare = Utils.findRequiredViewAsType(source, R.id.myContestResultItem_imgShare, "field 'imgShare'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The target is read and then cleared before the fields are nulled, so a second unbind throws
    // IllegalStateException rather than clearing a holder twice.
    ContestDetailAdapter.MyContestResultViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgThumb = null;
    target.lnlStatus = null;
    target.lnlVotedStatus = null;
    target.tvAddedPoint = null;
    target.tvStatus = null;
    target.imgStatus = null;
    target.tvRejected = null;
    target.tvCurrentPos = null;
    target.tvVote = null;
    target.lnlUploadStatus = null;
    target.tvUploadStatus = null;
    target.progressBar = null;
    target.imgEdit = null;
    target.imgShare = null;
  }
}
