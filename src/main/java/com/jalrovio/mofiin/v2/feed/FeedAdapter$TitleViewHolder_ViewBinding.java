/*
 * Binds a title row holder's title and view-more labels from its layout, and clears both on
 * unbind.
 */
package com.jalrovio.mofiin.v2.feed;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrovio.mofiin.R;

public class FeedAdapter$TitleViewHolder_ViewBinding implements Unbinder {
  private FeedAdapter.TitleViewHolder target;

  public FeedAdapter$TitleViewHolder_ViewBinding(FeedAdapter.TitleViewHolder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.feedTitleItem_tvTitle, "field 'tvTitle'", TextView.class);
    // Both labels are required, so a missing id or a non-TextView under it throws with the field
    // name in the message.
    target.tvViewMore = Utils.findRequiredViewAsType(source, R.id.feedTitleItem_tvViewMore, "field 'tvViewMore'", TextView.class);
  }

  @Override
  public void unbind() {
    FeedAdapter.TitleViewHolder target = this.target;
    // This fails on a repeated unbind, because the first call dropped the holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvViewMore = null;
  }
}
