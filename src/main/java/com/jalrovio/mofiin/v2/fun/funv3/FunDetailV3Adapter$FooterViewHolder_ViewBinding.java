/*
 * Wires a FooterViewHolder to its layout by finding the heart, bookmark and comment icons and the
 * like, comment and view count texts in the item view and assigning them to the holder. A lookup
 * that finds no view, or a view of another type, fails in the constructor rather than at first
 * use. unbind nulls every field and is allowed once.
 */
package com.jalrovio.mofiin.v2.fun.funv3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrovio.mofiin.R;

public class FunDetailV3Adapter$FooterViewHolder_ViewBinding implements Unbinder {
  private FunDetailV3Adapter.FooterViewHolder target;

  public FunDetailV3Adapter$FooterViewHolder_ViewBinding(FunDetailV3Adapter.FooterViewHolder target,
      View source) {
    this.target = target;

    // Each label string names the holder field and is what the failure message shows if that id is
    // missing from the inflated layout.
    target.imgHeart = Utils.findRequiredViewAsType(source, R.id.funcDetailFooterItem_imgHeart, "field 'imgHeart'", ImageView.class);
    target.imgBookmark = Utils.findRequiredViewAsType(source, R.id.funcDetailFooterItem_imgBookmark, "field 'imgBookmark'", ImageView.class);
    target.tvLikeNumber = Utils.findRequiredViewAsType(source, R.id.funcDetailFooterItem_tvLikeNumber, "field 'tvLikeNumber'", TextView.class);
    target.imgComment = Utils.findRequiredViewAsType(source, R.id.funcDetailFooterItem_imgComment, "field 'imgComment'", ImageView.class);
    target.tvCommentNumber = Utils.findRequiredViewAsType(source, R.id.funcDetailFooterItem_tvCommentNumber, "field 'tvCommentNumber'", TextView.class);
    target.tvViewNumber = Utils.findRequiredViewAsType(source, R.id.funcDetailFooterItem_tvViewNumber, "field 'tvViewNumber'", TextView.class);
  }

  @Override
  public void unbind() {
    FunDetailV3Adapter.FooterViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgHeart = null;
    target.imgBookmark = null;
    target.tvLikeNumber = null;
    target.imgComment = null;
    target.tvCommentNumber = null;
    target.tvViewNumber = null;
  }
}
