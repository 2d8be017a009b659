/*
 * Binds a small feed item holder to its layout. A cover image, a title, three count labels, heart
 * and bookmark icons and an action container are looked up by id when the binding is built. unbind
 * sets them back to null, so the holder no longer keeps those views.
 */
package com.jalrovio.mofiin.v2.feed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalrovio.mofiin.R;

public class FeedAdapter$FeedSmallViewHolder_ViewBinding implements Unbinder {
  private FeedAdapter.FeedSmallViewHolder target;

  public FeedAdapter$FeedSmallViewHolder_ViewBinding(FeedAdapter.FeedSmallViewHolder target,
      View source) {
    this.target = target;

    // All eight views are required: if any id is absent from source, or holds a view of another
    // type, construction stops with an exception naming the field.
    target.imgCover = Utils.findRequiredViewAsType(source, R.id.feedItemSmall_imgCover, "field 'imgCover'", SimpleDraweeView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.feedItemSmall_tvTitle, "field 'tvTitle'", TextView.class);
    target.tvLikeNumber = Utils.findRequiredViewAsType(source, R.id.feedItemSmall_tvLikeNumber, "field 'tvLikeNumber'", TextView.class);
    target.tvCommentNumber = Utils.findRequiredViewAsType(source, R.id.feedItemSmall_tvCommentNumber, "field 'tvCommentNumber'", TextView.class);
    target.tvViewNumber = Utils.findRequiredViewAsType(source, R.id.feedItemSmall_tvViewNumber, "field 'tvViewNumber'", TextView.class);
    target.imgHeart = Utils.findRequiredViewAsType(source, R.id.feedItemSmall_imgHeart, "field 'imgHeart'", ImageView.class);
    target.imgBookmark = Utils.findRequiredViewAsType(source, R.id.feedItemSmall_imgBookmark, "field 'imgBookmark'", ImageView.class);
    target.vwActionContainer = Utils.findRequiredView(source, R.id.feedItemSmall_lnlInfo, "field 'vwActionContainer'");
  }

  @Override
  public void unbind() {
    FeedAdapter.FeedSmallViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the holder before nulling its fields means any later unbind hits the check above
    // and throws.
    this.target = null;

    target.imgCover = null;
    target.tvTitle = null;
    target.tvLikeNumber = null;
    target.tvCommentNumber = null;
    target.tvViewNumber = null;
    target.imgHeart = null;
    target.imgBookmark = null;
    target.vwActionContainer = null;
  }
}
