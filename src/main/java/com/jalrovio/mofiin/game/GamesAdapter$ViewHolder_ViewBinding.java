/*
 * Binds the game row holder's thumbnail, played-count text and rating bar by id. A missing view or
 * one of the wrong type fails with the quoted field description. unbind clears them once and
 * throws on a second call.
 */
package com.jalrovio.mofiin.game;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.willy.ratingbar.BaseRatingBar;
import com.jalrovio.mofiin.R;

public class GamesAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private GamesAdapter.ViewHolder target;

  public GamesAdapter$ViewHolder_ViewBinding(GamesAdapter.ViewHolder target, View source) {
    this.target = target;

    target.imgThumb = Utils.findRequiredViewAsType(source, R.id.gameItem_imgThumb, "field 'imgThumb'", SimpleDraweeView.class);
    target.tvJoinedNumber = Utils.findRequiredViewAsType(source, R.id.gameItem_tvPlayed, "field 'tvJoinedNumber'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.gameItem_ratingView, "field 'ratingBar'", BaseRatingBar.class);
  }

  @Override
  public void unbind() {
    GamesAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgThumb = null;
    target.tvJoinedNumber = null;
    target.ratingBar = null;
  }
}
