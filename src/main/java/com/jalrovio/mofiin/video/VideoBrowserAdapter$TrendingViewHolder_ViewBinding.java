/*
 * Fills the trending holder's nested RecyclerView from the row view, and clears it on unbind.
 */
package com.jalrovio.mofiin.video;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrovio.mofiin.R;

public class VideoBrowserAdapter$TrendingViewHolder_ViewBinding implements Unbinder {
  private VideoBrowserAdapter.TrendingViewHolder target;

  public VideoBrowserAdapter$TrendingViewHolder_ViewBinding(
      VideoBrowserAdapter.TrendingViewHolder target, View source) {
    this.target = target;

    // Throws, naming the field, if the row lacks this id.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.videosTrendingItem_rclVideos, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    VideoBrowserAdapter.TrendingViewHolder target = this.target;
    // A repeated unbind throws because target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
