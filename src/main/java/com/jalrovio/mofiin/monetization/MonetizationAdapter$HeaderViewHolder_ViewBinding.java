/*
 * Assigns a HeaderViewHolder's banner field from its view by ID, and unbind sets it back to null.
 * Because unbind drops its target first, a second unbind throws IllegalStateException.
 */
package com.jalrovio.mofiin.monetization;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrovio.mofiin.R;
import com.youth.banner.Banner;

public class MonetizationAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private MonetizationAdapter.HeaderViewHolder target;

  public MonetizationAdapter$HeaderViewHolder_ViewBinding(MonetizationAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    // The lookup is required: if the ID is absent or is not a Banner, binding stops with an error
    // that names "field 'banner'".
    target.banner = Utils.findRequiredViewAsType(source, R.id.slideBannerHeaderView_banner, "field 'banner'", Banner.class);
  }

  @Override
  public void unbind() {
    MonetizationAdapter.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
  }
}
