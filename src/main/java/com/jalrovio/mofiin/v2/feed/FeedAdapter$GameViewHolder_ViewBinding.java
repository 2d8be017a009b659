/*
 * Attaches a game item holder to its layout by finding its cover, name label, player count label
 * and play button, and releases them on unbind.
 */
package com.jalrovio.mofiin.v2.feed;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalrovio.mofiin.R;

public class FeedAdapter$GameViewHolder_ViewBinding implements Unbinder {
  private FeedAdapter.GameViewHolder target;

  public FeedAdapter$GameViewHolder_ViewBinding(FeedAdapter.GameViewHolder target, View source) {
    this.target = target;

    target.imgCover = Utils.findRequiredViewAsType(source, R.id.feedItemGame_imgCover, "field 'imgCover'", SimpleDraweeView.class);
    // The field tvName is filled from the view whose id ends in tvTitle, and the quoted name in
    // the error message follows the field, not the id.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.feedItemGame_tvTitle, "field 'tvName'", TextView.class);
    target.tvPlayerCount = Utils.findRequiredViewAsType(source, R.id.feedItemGame_tvPlayerCount, "field 'tvPlayerCount'", TextView.class);
    target.btnPlay = Utils.findRequiredViewAsType(source, R.id.feedItemGame_btnPlay, "field 'btnPlay'", Button.class);
  }

  @Override
  public void unbind() {
    FeedAdapter.GameViewHolder target = this.target;
    // A second unbind throws here, since the holder was already dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgCover = null;
    target.tvName = null;
    target.tvPlayerCount = null;
    target.btnPlay = null;
  }
}
