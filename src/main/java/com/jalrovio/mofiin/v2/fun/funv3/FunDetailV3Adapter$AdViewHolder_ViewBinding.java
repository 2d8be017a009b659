/*
 * Connects an AdViewHolder to its layout: the constructor finds the title, action text, ad-choices
 * container and media view inside the given item view and stores them in the holder's fields.
 * unbind drops those references again, and it may run only once per binding.
 */
package com.jalrovio.mofiin.v2.fun.funv3;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.ads.MediaView;
import com.jalrovio.mofiin.R;

public class FunDetailV3Adapter$AdViewHolder_ViewBinding implements Unbinder {
  private FunDetailV3Adapter.AdViewHolder target;

  public FunDetailV3Adapter$AdViewHolder_ViewBinding(FunDetailV3Adapter.AdViewHolder target,
      View source) {
    this.target = target;

    target.tvAction = Utils.findRequiredViewAsType(source, R.id.articleAdItem_tvAction, "field 'tvAction'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.articleAdItem_tvTitle, "field 'tvTitle'", TextView.class);
    target.adChoicesContainer = Utils.findRequiredViewAsType(source, R.id.articleAdItem_adChoicesContainer, "field 'adChoicesContainer'", ViewGroup.class);
    target.mediaView = Utils.findRequiredViewAsType(source, R.id.articleAdItem_mediaView, "field 'mediaView'", MediaView.class);
  }

  @Override
  public void unbind() {
    FunDetailV3Adapter.AdViewHolder target = this.target;
    // The cleared target doubles as the already-unbound flag, so a second unbind call fails here
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAction = null;
    target.tvTitle = null;
    target.adChoicesContainer = null;
    target.mediaView = null;
  }
}
