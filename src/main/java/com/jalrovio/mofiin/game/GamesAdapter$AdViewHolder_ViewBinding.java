/*
 * Binds the ad row holder's action text, title, AdChoices container and media view by id. A
 * missing view or one of the wrong type fails with the quoted field description. unbind clears the
 * four fields once and throws if called again.
 */
package com.jalrovio.mofiin.game;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.ads.MediaView;
import com.jalrovio.mofiin.R;

public class GamesAdapter$AdViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private GamesAdapter.AdViewHolder target;

  public GamesAdapter$AdViewHolder_ViewBinding(GamesAdapter.AdViewHolder target, View source) {
    this.target = target;

    target.tvAction = Utils.findRequiredViewAsType(source, R.id.articleAdItem_tvAction, "field 'tvAction'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.articleAdItem_tvTitle, "field 'tvTitle'", TextView.class);
    target.adChoicesContainer = Utils.findRequiredViewAsType(source, R.id.articleAdItem_adChoicesContainer, "field 'adChoicesContainer'", ViewGroup.class);
    target.mediaView = Utils.findRequiredViewAsType(source, R.id.articleAdItem_mediaView, "field 'mediaView'", MediaView.class);
  }

  @Override
  public void unbind() {
    GamesAdapter.AdViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAction = null;
    target.tvTitle = null;
    target.adChoicesContainer = null;
    target.mediaView = null;
  }
}
