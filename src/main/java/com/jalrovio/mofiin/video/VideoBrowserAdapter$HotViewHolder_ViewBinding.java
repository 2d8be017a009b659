/*
 * Fills the hot-video holder's thumbnail, title and view-count fields from the row view. unbind
 * releases them.
 */
package com.jalrovio.mofiin.video;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalrovio.mofiin.R;

public class VideoBrowserAdapter$HotViewHolder_ViewBinding implements Unbinder {
  private VideoBrowserAdapter.HotViewHolder target;

  public VideoBrowserAdapter$HotViewHolder_ViewBinding(VideoBrowserAdapter.HotViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if its id is missing from the row or the
    // view is of another type.
    target.imgThumb = Utils.findRequiredViewAsType(source, R.id.relatedVideoItem_imgThumb, "field 'imgThumb'", SimpleDraweeView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.relatedVideoItem_tvTitle, "field 'tvTitle'", TextView.class);
    target.tvViewNumber = Utils.findRequiredViewAsType(source, R.id.relatedVideoItem_tvViewNumber, "field 'tvViewNumber'", TextView.class);
  }

  @Override
  public void unbind() {
    VideoBrowserAdapter.HotViewHolder target = this.target;
    // target is nulled here, so calling unbind twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgThumb = null;
    target.tvTitle = null;
    target.tvViewNumber = null;
  }
}
