/*
 * Connects the footer row's heart and bookmark icons and its like, comment and view count texts to
 * a FooterViewHolder by id lookup in the row view, and releases those references on unbind.
 */
package com.jalrovio.mofiin.v2.fun.funv2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrovio.mofiin.R;

public class FunDetailAdapter$FooterViewHolder_ViewBinding implements Unbinder {
  private FunDetailAdapter.FooterViewHolder target;

  /**
   * All five views are required, so a layout missing any of these ids or holding a different view
   * type fails here, when the holder is built, rather than later during bind.
   */
  public FunDetailAdapter$FooterViewHolder_ViewBinding(FunDetailAdapter.FooterViewHolder target, View source) {
    this.target = target;

    target.imgHeart = Utils.findRequiredViewAsType(source, R.id.funcDetailFooterItem_imgHeart, "field 'imgHeart'", ImageView.class);
    target.imgBookmark = Utils.findRequiredViewAsType(source, R.id.funcDetailFooterItem_imgBookmark, "field 'imgBookmark'", ImageView.class);
    target.tvLikeNumber = Utils.findRequiredViewAsType(source, R.id.funcDetailFooterItem_tvLikeNumber, "field 'tvLikeNumber'", TextView.class);
    target.tvCommentNumber = Utils.findRequiredViewAsType(source, R.id.funcDetailFooterItem_tvCommentNumber, "field 'tvCommentNumber'", TextView.class);
    target.tvViewNumber = Utils.findRequiredViewAsType(source, R.id.funcDetailFooterItem_tvViewNumber, "field 'tvViewNumber'", TextView.class);
  }

  @Override
  public void unbind() {
    FunDetailAdapter.FooterViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means the binding can be released only once; any later
    // call throws.
    this.target = null;

    target.imgHeart = null;
    target.imgBookmark = null;
    target.tvLikeNumber = null;
    target.tvCommentNumber = null;
    target.tvViewNumber = null;
  }
}
