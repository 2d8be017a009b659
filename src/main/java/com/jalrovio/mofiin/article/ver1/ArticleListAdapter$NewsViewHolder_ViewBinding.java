/*
 * Binds the eight views of a single-image article row to NewsViewHolder, and unbind clears them
 * again. Unlike the fragment bindings, it has no superclass binding to chain to, and it sets no
 * click listeners. unbind may run only once.
 */
package com.jalrovio.mofiin.article.ver1;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalrovio.mofiin.R;

public class ArticleListAdapter$NewsViewHolder_ViewBinding implements Unbinder {
  private ArticleListAdapter.NewsViewHolder target;

  public ArticleListAdapter$NewsViewHolder_ViewBinding(ArticleListAdapter.NewsViewHolder target,
      View source) {
    this.target = target;

    // Every lookup is required and typed, so the row layout must contain all eight ids with these
    // view types or construction throws.
    target.imgThumb = Utils.findRequiredViewAsType(source, R.id.articleItem_imgThumb, "field 'imgThumb'", SimpleDraweeView.class);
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
    ArticleListAdapter.NewsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a repeated unbind hits the check above and throws.
    this.target = null;

    target.imgThumb = null;
    target.tvTime = null;
    target.tvTitle = null;
    target.tvViewNumber = null;
    target.tvShareNumber = null;
    target.tvSponsored = null;
    target.lnlViewInfo = null;
    target.tvCommentNumber = null;
  }
}
