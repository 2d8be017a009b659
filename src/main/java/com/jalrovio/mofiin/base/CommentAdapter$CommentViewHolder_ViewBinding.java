/*
 * Fills CommentViewHolder's six row views by looking up their ids in the row layout and casting
 * each one to its declared type. unbind sets them back to null. No listeners are attached here,
 * because CommentAdapter sets the heart click on every bind.
 */
package com.jalrovio.mofiin.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalrovio.mofiin.R;

public class CommentAdapter$CommentViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind throws IllegalStateException.
   */
  private CommentAdapter.CommentViewHolder target;

  public CommentAdapter$CommentViewHolder_ViewBinding(CommentAdapter.CommentViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has a different type. The
    // avatar is a Fresco SimpleDraweeView.
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.commentItem_imgAvatar, "field 'imgAvatar'", SimpleDraweeView.class);
    target.imgHeart = Utils.findRequiredViewAsType(source, R.id.commentItem_imgHeart, "field 'imgHeart'", ImageView.class);
    target.tvLikeNumber = Utils.findRequiredViewAsType(source, R.id.commentItem_tvLikeNumber, "field 'tvLikeNumber'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.commentItem_tvName, "field 'tvName'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.commentItem_tvContent, "field 'tvContent'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.commentItem_tvTime, "field 'tvTime'", TextView.class);
  }

  @Override
  public void unbind() {
    CommentAdapter.CommentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgAvatar = null;
    target.imgHeart = null;
    target.tvLikeNumber = null;
    target.tvName = null;
    target.tvContent = null;
    target.tvTime = null;
  }
}
