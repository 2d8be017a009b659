/*
 * Wires the video topic row holder to its layout: the constructor finds the thumbnail, title, info
 * container and placeholder image by id in the given root and stores them in the holder. Unbind
 * clears those four fields and the held holder reference, and throws if it is called a second
 * time.
 */
package com.jalrovio.mofiin.v2.feed;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalrovio.mofiin.R;

public class FeedVideoTopicAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FeedVideoTopicAdapter.ViewHolder target;

  /**
   * All four lookups are required, so a layout without one of these ids fails when the binding is
   * constructed.
   */
  public FeedVideoTopicAdapter$ViewHolder_ViewBinding(FeedVideoTopicAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.imgThumb = Utils.findRequiredViewAsType(source, R.id.feedVideoTopicItem_imgThumb, "field 'imgThumb'", SimpleDraweeView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.feedVideoTopicItem_tvName, "field 'tvName'", TextView.class);
    target.lnlInfo = Utils.findRequiredView(source, R.id.feedVideoTopicItem_lnlInfo, "field 'lnlInfo'");
    target.imgPlaceHolder = Utils.findRequiredView(source, R.id.feedVideoTopicItem_imgPlaceHolder, "field 'imgPlaceHolder'");
  }

  @Override
  public void unbind() {
    FeedVideoTopicAdapter.ViewHolder target = this.target;
    // The cleared target marks this binding as spent, so a repeated unbind throws instead of
    // silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgThumb = null;
    target.tvName = null;
    target.lnlInfo = null;
    target.imgPlaceHolder = null;
  }
}
