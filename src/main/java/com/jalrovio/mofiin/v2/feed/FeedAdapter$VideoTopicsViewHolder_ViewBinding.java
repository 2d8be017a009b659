/*
 * Binds a video topics row holder to its nested RecyclerView and title label, both required, and
 * clears them on unbind.
 */
package com.jalrovio.mofiin.v2.feed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrovio.mofiin.R;

public class FeedAdapter$VideoTopicsViewHolder_ViewBinding implements Unbinder {
  private FeedAdapter.VideoTopicsViewHolder target;

  public FeedAdapter$VideoTopicsViewHolder_ViewBinding(FeedAdapter.VideoTopicsViewHolder target,
      View source) {
    this.target = target;

    // The list view must be the support library RecyclerView, so another class under this id fails
    // the type check.
    target.rclItems = Utils.findRequiredViewAsType(source, R.id.feedVideoTopicsItem_rclItems, "field 'rclItems'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.feedVideoTopicsItem_tvTitle, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    FeedAdapter.VideoTopicsViewHolder target = this.target;
    // A repeated unbind throws here, because the holder was dropped the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rclItems = null;
    target.tvTitle = null;
  }
}
