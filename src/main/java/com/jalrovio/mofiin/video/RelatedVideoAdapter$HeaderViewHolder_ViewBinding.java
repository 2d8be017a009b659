/*
 * Fills a HeaderViewHolder's fields from its item view and clears them again. The constructor
 * looks up each of the ten ids in source and casts the view to the field's type. unbind nulls all
 * ten and may run only once, because target is cleared first and a second call throws. No click
 * listeners are set here; the adapter attaches them in bindItem.
 */
package com.jalrovio.mofiin.video;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrovio.mofiin.R;

public class RelatedVideoAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private RelatedVideoAdapter.HeaderViewHolder target;

  public RelatedVideoAdapter$HeaderViewHolder_ViewBinding(RelatedVideoAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    target.tvViewNumber = Utils.findRequiredViewAsType(source, R.id.videoInfoView_tvViewNumber, "field 'tvViewNumber'", TextView.class);
    target.tvLikeNumber = Utils.findRequiredViewAsType(source, R.id.videoInfoView_tvLikeNumber, "field 'tvLikeNumber'", TextView.class);
    target.imgHeart = Utils.findRequiredViewAsType(source, R.id.videoInfoView_imgHeart, "field 'imgHeart'", ImageView.class);
    target.imgBookmark = Utils.findRequiredViewAsType(source, R.id.videoInfoView_imgBookmark, "field 'imgBookmark'", ImageView.class);
    target.tvCommentNumber = Utils.findRequiredViewAsType(source, R.id.videoInfoView_tvCommentNumber, "field 'tvCommentNumber'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.videoInfoView_tvTitle, "field 'tvTitle'", TextView.class);
    // vwRoot must be a ViewGroup because HeaderViewHolder.bind starts a delayed transition on it.
    target.vwRoot = Utils.findRequiredViewAsType(source, R.id.videoInfoView_vwRoot, "field 'vwRoot'", ViewGroup.class);
    target.tvViewed = Utils.findRequiredViewAsType(source, R.id.videoInfoView_tvViewed, "field 'tvViewed'", TextView.class);
    // vwDot is only shown or hidden, so it stays an uncast View.
    target.vwDot = Utils.findRequiredView(source, R.id.videoInfoView_vwDot, "field 'vwDot'");
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.videoInfoView_tvTime, "field 'tvTime'", TextView.class);
  }

  @Override
  public void unbind() {
    RelatedVideoAdapter.HeaderViewHolder target = this.target;
    // Throws on a second call, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvViewNumber = null;
    target.tvLikeNumber = null;
    target.imgHeart = null;
    target.imgBookmark = null;
    target.tvCommentNumber = null;
    target.tvTitle = null;
    target.vwRoot = null;
    target.tvViewed = null;
    target.vwDot = null;
    target.tvTime = null;
  }
}
