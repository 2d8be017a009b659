/*
 * Looks up the header's banner list in the inflated layout and stores it on the holder. unbind
 * clears it, and a second unbind throws.
 */
package com.jalrovio.mofiin.store;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrovio.mofiin.R;

public class StoreAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private StoreAdapter.HeaderViewHolder target;

  public StoreAdapter$HeaderViewHolder_ViewBinding(StoreAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    // Throws if the layout has no view with this id, or if the view is not a RecyclerView.
    target.banner = Utils.findRequiredViewAsType(source, R.id.slideBannerHeaderViewStore_banner, "field 'banner'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    StoreAdapter.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
  }
}
