/*
 * Assigns VideoTrendingAdapter.ViewHolder's banner image and its five text views from views found
 * by id in the trending item layout, checking each view's type. unbind nulls all six fields, and
 * throws IllegalStateException if the binding has already been cleared.
 */
package com.jalrovio.mofiin.video;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalrovio.mofiin.R;

public class VideoTrendingAdapter$ViewHolder_ViewBinding implements Unbinder {
  private VideoTrendingAdapter.ViewHolder target;

  public VideoTrendingAdapter$ViewHolder_ViewBinding(VideoTrendingAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.imgBanner = Utils.findRequiredViewAsType(source, R.id.videoTrendingItem_imgBanner, "field 'imgBanner'", SimpleDraweeView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.videoTrendingItem_tvTitle, "field 'tvTitle'", TextView.class);
    target.tvViewNumber = Utils.findRequiredViewAsType(source, R.id.videoTrendingItem_tvViewNumber, "field 'tvViewNumber'", TextView.class);
    target.tvSponsored = Utils.findRequiredViewAsType(source, R.id.videoTrendingItem_tvSponsored, "field 'tvSponsored'", TextView.class);
    target.tvViewed = Utils.findRequiredViewAsType(source, R.id.videoTrendingItem_tvViewed, "field 'tvViewed'", TextView.class);
    target.tvShareNumber = Utils.findRequiredViewAsType(source, R.id.videoTrendingItem_tvShareNumber, "field 'tvShareNumber'", TextView.class);
  }

  @Override
  public void unbind() {
    VideoTrendingAdapter.ViewHolder target = this.target;
    // target is nulled right after this check, so every unbind after the first fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBanner = null;
    target.tvTitle = null;
    target.tvViewNumber = null;
    target.tvSponsored = null;
    target.tvViewed = null;
    target.tvShareNumber = null;
  }
}
