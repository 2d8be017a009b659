/*
 * Binds a sponsored item holder's cover image, title and action button from its layout, and clears
 * them on unbind.
 */
package com.jalrovio.mofiin.v2.feed;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalrovio.mofiin.R;

public class FeedAdapter$SponsoredViewHolder_ViewBinding implements Unbinder {
  private FeedAdapter.SponsoredViewHolder target;

  public FeedAdapter$SponsoredViewHolder_ViewBinding(FeedAdapter.SponsoredViewHolder target,
      View source) {
    this.target = target;

    target.imgCover = Utils.findRequiredViewAsType(source, R.id.sponsoredItem_imgCover, "field 'imgCover'", SimpleDraweeView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.sponsoredItem_tvTitle, "field 'tvTitle'", TextView.class);
    // The action view must be a Button, so a plain TextView under the same id fails the type check
    // and throws.
    target.btnAction = Utils.findRequiredViewAsType(source, R.id.sponsoredItem_btnAction, "field 'btnAction'", Button.class);
  }

  @Override
  public void unbind() {
    FeedAdapter.SponsoredViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the binding's reference before the fields makes later unbind calls throw rather than
    // repeat the work.
    this.target = null;

    target.imgCover = null;
    target.tvTitle = null;
    target.btnAction = null;
  }
}
