/*
 * Binds the views of a three-image article row to ViewHolder3Image, and unbind clears them again.
 * It needs the same eight views as the single-image row plus two extra thumbnails. It has no
 * superclass and sets no listeners. unbind may run only once.
 */
package com.jalrovio.mofiin.article.ver1;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalrovio.mofiin.R;

public class ArticleListAdapter$ViewHolder3Image_ViewBinding implements Unbinder {
  private ArticleListAdapter.ViewHolder3Image target;

  public ArticleListAdapter$ViewHolder3Image_ViewBinding(ArticleListAdapter.ViewHolder3Image target,
      View source) {
    this.target = target;

    // The three-image layout must also provide imgThumb2 and imgThumb3 beside the common ids, or
    // this constructor throws.
    target.imgThumb = Utils.findRequiredViewAsType(source, R.id.articleItem_imgThumb, "field 'imgThumb'", SimpleDraweeView.class);
    target.imgThumb2 = Utils.findRequiredViewAsType(source, R.id.articleItem_imgThumb2, "field 'imgThumb2'", SimpleDraweeView.class);
    target.imgThumb3 = Utils.findRequiredViewAsType(source, R.id.articleItem_imgThumb3, "field 'imgThumb3'", SimpleDraweeView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.articleItem_tvTime, "field 'tvTime'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.articleItem_tvTitle, "field 'tvTitle'", TextView.class);
    target.tvViewNumber = Utils.findRequiredViewAsType(source, R.id.articleItem_tvViewNumber, "field 'tvViewNumber'", TextView.class);
    target.tvShareNumber = Utils.findRequiredViewAsType(source, R.id.articleItem_tvShareNumber, "field 'tvShareNumber'", TextView.class);
    target.tvSponsored = Utils.findRequiredViewAsType(source, R.id.articleItem_tvSponsored, "field 'tvSponsored'", TextView.class);
    target.lnlViewInfo = Utils.findRequiredViewAsType(source, R.id.articleItem_lnlViewInfo, "field 'lnlViewInfo'", ViewGroup.class);
    target.tvCommentNumber = Utils.findRequiredViewAsType(source, R.id.articleItem_tvCommentNumber, "field 'tvCommentNumber'", TextView.class);
  }

  @Override
  public void unbind() {
    ArticleListAdapter.ViewHolder3Image target = this.target;
    // target doubles as the bound flag: null means the holder is already unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All ten fields are cleared so the holder no longer references the row's views.
    target.imgThumb = null;
    target.imgThumb2 = null;
    target.imgThumb3 = null;
    target.tvTime = null;
    target.tvTitle = null;
    target.tvViewNumber = null;
    target.tvShareNumber = null;
    target.tvSponsored = null;
    target.lnlViewInfo = null;
    target.tvCommentNumber = null;
  }
}
