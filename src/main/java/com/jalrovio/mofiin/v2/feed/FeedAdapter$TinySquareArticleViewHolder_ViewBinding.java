/*
 * Binds the holder for a tiny square article item. The title, cover, publisher avatar, publisher
 * name and time views are all required; they are found by id when built and nulled by unbind.
 */
package com.jalrovio.mofiin.v2.feed;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalrovio.mofiin.R;

public class FeedAdapter$TinySquareArticleViewHolder_ViewBinding implements Unbinder {
  private FeedAdapter.TinySquareArticleViewHolder target;

  public FeedAdapter$TinySquareArticleViewHolder_ViewBinding(
      FeedAdapter.TinySquareArticleViewHolder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.feedItemTiny_tvTitle, "field 'tvTitle'", TextView.class);
    target.imgCover = Utils.findRequiredViewAsType(source, R.id.feedItemTiny_imgCover, "field 'imgCover'", SimpleDraweeView.class);
    // Unlike in the larger feed holder, the avatar, publisher and time views here are required, so
    // a layout without them fails at construction.
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.feedItemTinyArticle_imgAvatar, "field 'imgAvatar'", SimpleDraweeView.class);
    target.tvPublisher = Utils.findRequiredViewAsType(source, R.id.feedItemTinyArticle_tvPublisher, "field 'tvPublisher'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.feedItemTinyArticle_tvTime, "field 'tvTime'", TextView.class);
  }

  @Override
  public void unbind() {
    FeedAdapter.TinySquareArticleViewHolder target = this.target;
    // A null holder means the bindings were already cleared, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.imgCover = null;
    target.imgAvatar = null;
    target.tvPublisher = null;
    target.tvTime = null;
  }
}
