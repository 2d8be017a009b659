/*
 * Fills a banner row's holder with a banner, a reward view, a coins label and a countdown label
 * found in the row's layout, and clears those fields again on unbind.
 */
package com.jalrovio.mofiin.v2.feed;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrovio.mofiin.R;
import com.youth.banner.Banner;

public class FeedAdapter$BannerViewHolder_ViewBinding implements Unbinder {
  private FeedAdapter.BannerViewHolder target;

  public FeedAdapter$BannerViewHolder_ViewBinding(FeedAdapter.BannerViewHolder target,
      View source) {
    this.target = target;

    target.banner = Utils.findRequiredViewAsType(source, R.id.slideBannerHeaderView_banner, "field 'banner'", Banner.class);
    // Unlike the typed lookups, this one returns a plain View with no cast, though a missing id
    // still throws.
    target.viewVideoRewar = Utils.findRequiredView(source, R.id.mainFragment_viewVideoReward, "field 'viewVideoRewar'");
    target.txtCoins = Utils.findRequiredViewAsType(source, R.id.articleDetailFragment_txtCoins, "field 'txtCoins'", TextView.class);
    target.countdownText = Utils.findRequiredViewAsType(source, R.id.articleDetailFragment_countdownText, "field 'countdownText'", TextView.class);
  }

  @Override
  public void unbind() {
    FeedAdapter.BannerViewHolder target = this.target;
    // A cleared binding has no holder, so calling unbind twice fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.viewVideoRewar = null;
    target.txtCoins = null;
    target.countdownText = null;
  }
}
