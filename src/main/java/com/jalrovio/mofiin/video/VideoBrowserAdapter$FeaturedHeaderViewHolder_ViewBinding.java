/*
 * Connects the featured header holder's message TextView to its row view, and releases it when
 * unbound.
 */
package com.jalrovio.mofiin.video;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrovio.mofiin.R;

public class VideoBrowserAdapter$FeaturedHeaderViewHolder_ViewBinding implements Unbinder {
  private VideoBrowserAdapter.FeaturedHeaderViewHolder target;

  public VideoBrowserAdapter$FeaturedHeaderViewHolder_ViewBinding(VideoBrowserAdapter.FeaturedHeaderViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is absent or the view has
    // another type.
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.headerFeaturedVideoView_tvMessage, "field 'tvMessage'", TextView.class);
  }

  @Override
  public void unbind() {
    VideoBrowserAdapter.FeaturedHeaderViewHolder target = this.target;
    // Nulling target on the first call makes a second unbind throw instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMessage = null;
  }
}
