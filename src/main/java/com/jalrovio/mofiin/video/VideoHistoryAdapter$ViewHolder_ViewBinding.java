/*
 * Fills VideoHistoryAdapter.ViewHolder's thumbnail, title and view-count fields from views found
 * by id in the related-video item layout, checking each for its expected type. unbind nulls the
 * three fields, and throws IllegalStateException if the binding was already cleared.
 */
package com.jalrovio.mofiin.video;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalrovio.mofiin.R;

public class VideoHistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private VideoHistoryAdapter.ViewHolder target;

  public VideoHistoryAdapter$ViewHolder_ViewBinding(VideoHistoryAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.imgThumb = Utils.findRequiredViewAsType(source, R.id.relatedVideoItem_imgThumb, "field 'imgThumb'", SimpleDraweeView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.relatedVideoItem_tvTitle, "field 'tvTitle'", TextView.class);
    target.tvViewNumber = Utils.findRequiredViewAsType(source, R.id.relatedVideoItem_tvViewNumber, "field 'tvViewNumber'", TextView.class);
  }

  @Override
  public void unbind() {
    VideoHistoryAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgThumb = null;
    target.tvTitle = null;
    target.tvViewNumber = null;
  }
}
