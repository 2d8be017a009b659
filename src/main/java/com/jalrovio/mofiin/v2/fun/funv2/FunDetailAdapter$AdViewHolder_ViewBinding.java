/*
 * Wires the ad row's title, call-to-action text, AdChoices container and media view into an
 * AdViewHolder by looking each one up by id in the row view, and clears those references again on
 * unbind.
 */
package com.jalrovio.mofiin.v2.fun.funv2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.ads.MediaView;
import com.jalrovio.mofiin.R;

public class FunDetailAdapter$AdViewHolder_ViewBinding implements Unbinder {
  private FunDetailAdapter.AdViewHolder target;

  /**
   * Each lookup searches source by id and casts to the given type; the quoted field name only
   * labels the error raised when a required view is missing or has another type.
   */
  public FunDetailAdapter$AdViewHolder_ViewBinding(FunDetailAdapter.AdViewHolder target, View source) {
    this.target = target;

    target.tvAction = Utils.findRequiredViewAsType(source, R.id.articleAdItem_tvAction, "field 'tvAction'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.articleAdItem_tvTitle, "field 'tvTitle'", TextView.class);
    target.adChoicesContainer = Utils.findRequiredViewAsType(source, R.id.articleAdItem_adChoicesContainer, "field 'adChoicesContainer'", ViewGroup.class);
    target.mediaView = Utils.findRequiredViewAsType(source, R.id.articleAdItem_mediaView, "field 'mediaView'", MediaView.class);
  }

  @Override
  public void unbind() {
    // Copying to a local and then nulling this.target makes unbind one-shot: a second call finds
    // null and throws instead of silently doing nothing.
    FunDetailAdapter.AdViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAction = null;
    target.tvTitle = null;
    target.adChoicesContainer = null;
    target.mediaView = null;
  }
}
