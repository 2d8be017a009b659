/*
 * Wires an ad row's holder to its inflated layout. The constructor looks up four views by id and
 * stores them in the holder's fields, and unbind clears those fields and the stored holder. The
 * constructor runs first, and unbind may be called only once, because a second call finds no
 * holder and throws.
 */
package com.jalrovio.mofiin.v2.feed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.ads.MediaView;
import com.jalrovio.mofiin.R;

public class FeedAdapter$AdViewHolder_ViewBinding implements Unbinder {
  private FeedAdapter.AdViewHolder target;

  public FeedAdapter$AdViewHolder_ViewBinding(FeedAdapter.AdViewHolder target, View source) {
    this.target = target;

    target.tvAction = Utils.findRequiredViewAsType(source, R.id.articleAdItem_tvAction, "field 'tvAction'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.articleAdItem_tvTitle, "field 'tvTitle'", TextView.class);
    target.adChoicesContainer = Utils.findRequiredViewAsType(source, R.id.articleAdItem_adChoicesContainer, "field 'adChoicesContainer'", ViewGroup.class);
    // Each lookup throws if the id is missing from source or the view there is of another type,
    // and the message quotes the field name.
    target.mediaView = Utils.findRequiredViewAsType(source, R.id.articleAdItem_mediaView, "field 'mediaView'", MediaView.class);
  }

  @Override
  public void unbind() {
    FeedAdapter.AdViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAction = null;
    target.tvTitle = null;
    target.adChoicesContainer = null;
    target.mediaView = null;
  }
}
