/*
 * Binds the holder shared by several feed item layouts. The cover, title, counts and icons are
 * required and throw when absent. The rest are optional and are left null when the inflated layout
 * lacks them, so code using the holder must null-check them before use. unbind clears every field
 * the constructor set, in the same order, and can run only once.
 */
package com.jalrovio.mofiin.v2.feed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalrovio.mofiin.R;

public class FeedAdapter$FeedViewHolder_ViewBinding implements Unbinder {
  private FeedAdapter.FeedViewHolder target;

  public FeedAdapter$FeedViewHolder_ViewBinding(FeedAdapter.FeedViewHolder target, View source) {
    this.target = target;

    // In this required block, each lookup throws if the id is missing or the view has another
    // type, with the quoted field name in the message.
    target.imgCover = Utils.findRequiredViewAsType(source, R.id.feedItem_imgCover, "field 'imgCover'", SimpleDraweeView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.feedItem_tvTitle, "field 'tvTitle'", TextView.class);
    target.tvLikeNumber = Utils.findRequiredViewAsType(source, R.id.feedItem_tvLikeNumber, "field 'tvLikeNumber'", TextView.class);
    target.tvCommentNumber = Utils.findRequiredViewAsType(source, R.id.feedItem_tvCommentNumber, "field 'tvCommentNumber'", TextView.class);
    target.tvViewNumber = Utils.findRequiredViewAsType(source, R.id.feedItem_tvViewNumber, "field 'tvViewNumber'", TextView.class);
    target.imgMore = Utils.findRequiredViewAsType(source, R.id.feedItem_imgMore, "field 'imgMore'", ImageView.class);
    target.imgHot = Utils.findRequiredViewAsType(source, R.id.feedItem_imgHot, "field 'imgHot'", ImageView.class);
    target.imgHeart = Utils.findRequiredViewAsType(source, R.id.feedItem_imgHeart, "field 'imgHeart'", ImageView.class);
    target.lnlInteractiveInfo = Utils.findRequiredView(source, R.id.feedItem_lnlInteractiveInfo, "field 'lnlInteractiveInfo'");
    target.imgBookmark = Utils.findRequiredViewAsType(source, R.id.feedItem_imgBookmark, "field 'imgBookmark'", ImageView.class);
    // From here on most lookups are optional: an absent id yields null instead of an exception,
    // but a view found under the id with the wrong type still throws.
    target.tvTime = Utils.findOptionalViewAsType(source, R.id.feedItemArticle_tvTime, "field 'tvTime'", TextView.class);
    target.tvCategory = Utils.findOptionalViewAsType(source, R.id.feedItemArticle_tvCategory, "field 'tvCategory'", TextView.class);
    target.tvPublisher = Utils.findOptionalViewAsType(source, R.id.feedItemArticle_tvPublisher, "field 'tvPublisher'", TextView.class);
    target.imgAvatar = Utils.findOptionalViewAsType(source, R.id.feedItemArticle_imgAvatar, "field 'imgAvatar'", SimpleDraweeView.class);
    // A bare findViewById does no cast and also yields null when the id is absent, so the field
    // takes whatever View is found.
    target.vwDot = source.findViewById(R.id.feedItemArticle_vwDot);
    target.lnlTrending = Utils.findOptionalViewAsType(source, R.id.feedItemArticle_lnlTrending, "field 'lnlTrending'", ViewGroup.class);
    target.btnFollow = Utils.findOptionalViewAsType(source, R.id.feedItemArticle_btnFollow, "field 'btnFollow'", TextView.class);
    target.tvTopics = Utils.findOptionalViewAsType(source, R.id.feedItemArticle_tvTopics, "field 'tvTopics'", TextView.class);
    target.lnlCategoryInfo = source.findViewById(R.id.feedItem_lnlCategoryInfo);
    target.imgGif = Utils.findOptionalViewAsType(source, R.id.feedItemPhoto_imgGif, "field 'imgGif'", ImageView.class);
    target.tvTag = Utils.findOptionalViewAsType(source, R.id.feedItemPhoto_tvTag, "field 'tvTag'", TextView.class);
    // Each extra cover is filled only if its id exists in the inflated layout. For example, a
    // layout carrying only imgCover2 leaves imgCover3 and imgCover4 null.
    target.imgCover2 = Utils.findOptionalViewAsType(source, R.id.feedItem_imgCover2, "field 'imgCover2'", SimpleDraweeView.class);
    target.imgCover3 = Utils.findOptionalViewAsType(source, R.id.feedItem_imgCover3, "field 'imgCover3'", SimpleDraweeView.class);
    target.imgCover4 = Utils.findOptionalViewAsType(source, R.id.feedItem_imgCover4, "field 'imgCover4'", SimpleDraweeView.class);
    target.tvRemainNumber = Utils.findOptionalViewAsType(source, R.id.feedItemPhoto_tvRemainNumber, "field 'tvRemainNumber'", TextView.class);
    target.tvName = Utils.findOptionalViewAsType(source, R.id.feedItemPhoto_tvName, "field 'tvName'", TextView.class);
    target.imgPublisherAvatar = Utils.findOptionalViewAsType(source, R.id.feedItemPhoto_imgPublisherAvatar, "field 'imgPublisherAvatar'", SimpleDraweeView.class);
    target.imgPlay = Utils.findOptionalViewAsType(source, R.id.feedItemVideo_imgPlay, "field 'imgPlay'", ImageView.class);
    // This last lookup is required again, so a layout missing this view fails construction even
    // after every optional view above was resolved.
    target.imgViewNumber = Utils.findRequiredViewAsType(source, R.id.feedItem_imgView, "field 'imgViewNumber'", ImageView.class);
  }

  @Override
  public void unbind() {
    FeedAdapter.FeedViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the binding's own reference first makes a repeated unbind fail at the check above
    // rather than null the fields again.
    this.target = null;

    // Every field the constructor touched is reset, optional ones included, so the holder keeps no
    // reference to the views after unbind.
    target.imgCover = null;
    target.tvTitle = null;
    target.tvLikeNumber = null;
    target.tvCommentNumber = null;
    target.tvViewNumber = null;
    target.imgMore = null;
    target.imgHot = null;
    target.imgHeart = null;
    target.lnlInteractiveInfo = null;
    target.imgBookmark = null;
    target.tvTime = null;
    target.tvCategory = null;
    target.tvPublisher = null;
    target.imgAvatar = null;
    target.vwDot = null;
    target.lnlTrending = null;
    target.btnFollow = null;
    target.tvTopics = null;
    target.lnlCategoryInfo = null;
    target.imgGif = null;
    target.tvTag = null;
    target.imgCover2 = null;
    target.imgCover3 = null;
    target.imgCover4 = null;
    target.tvRemainNumber = null;
    target.tvName = null;
    target.imgPublisherAvatar = null;
    target.imgPlay = null;
    target.imgViewNumber = null;
  }
}
