/*
 * Fills a related-video ViewHolder's eight fields from its item view and clears them again. Each
 * id is looked up in source and cast to the field's type, with the thumbnail as a Fresco
 * SimpleDraweeView. unbind nulls every field, and because target is cleared first, a second call
 * throws.
 */
package com.jalrovio.mofiin.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalrovio.mofiin.R;

public class RelatedVideoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RelatedVideoAdapter.ViewHolder target;

  public RelatedVideoAdapter$ViewHolder_ViewBinding(RelatedVideoAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.imgThumb = Utils.findRequiredViewAsType(source, R.id.relatedVideoItem_imgThumb, "field 'imgThumb'", SimpleDraweeView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.relatedVideoItem_tvTitle, "field 'tvTitle'", TextView.class);
    target.tvViewNumber = Utils.findRequiredViewAsType(source, R.id.relatedVideoItem_tvViewNumber, "field 'tvViewNumber'", TextView.class);
    target.tvLikeNumber = Utils.findRequiredViewAsType(source, R.id.relatedVideoItem_tvLikeNumber, "field 'tvLikeNumber'", TextView.class);
    target.tvCommentNumber = Utils.findRequiredViewAsType(source, R.id.relatedVideoItem_tvCommentNumber, "field 'tvCommentNumber'", TextView.class);
    target.imgHeart = Utils.findRequiredViewAsType(source, R.id.relatedVideoItem_imgHeart, "field 'imgHeart'", ImageView.class);
    target.imgBookmark = Utils.findRequiredViewAsType(source, R.id.relatedVideoItem_imgBookmark, "field 'imgBookmark'", ImageView.class);
    // The container is bound as a plain View. The holder's constructor sets its touch listener
    // right after ButterKnife.bind, so this lookup must succeed, and findRequiredView fails rather
    // than leaving it null.
    target.vwActionContainer = Utils.findRequiredView(source, R.id.relatedVideoItem_lnlInfo, "field 'vwActionContainer'");
  }

  @Override
  public void unbind() {
    RelatedVideoAdapter.ViewHolder target = this.target;
    // Unbinding is allowed once; a cleared target means it already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgThumb = null;
    target.tvTitle = null;
    target.tvViewNumber = null;
    target.tvLikeNumber = null;
    target.tvCommentNumber = null;
    target.imgHeart = null;
    target.imgBookmark = null;
    target.vwActionContainer = null;
  }
}
