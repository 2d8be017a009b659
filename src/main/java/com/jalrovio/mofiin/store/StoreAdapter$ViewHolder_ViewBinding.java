/*
 * Fills the four item views of a store category holder from the inflated layout and nulls them
 * again on unbind. Each lookup throws if the id is absent or the view has another type, and a
 * second unbind throws IllegalStateException.
 */
package com.jalrovio.mofiin.store;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrovio.mofiin.R;

public class StoreAdapter$ViewHolder_ViewBinding implements Unbinder {
  private StoreAdapter.ViewHolder target;

  public StoreAdapter$ViewHolder_ViewBinding(StoreAdapter.ViewHolder target, View source) {
    this.target = target;

    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.storeItem_imgIcon, "field 'imgIcon'", ImageView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.storeItem_tvDes, "field 'tvDes'", TextView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.storeItem_cardView, "field 'cardView'", CardView.class);
    target.imgLabel = Utils.findRequiredViewAsType(source, R.id.storeItem_imgLabel, "field 'imgLabel'", ImageView.class);
  }

  @Override
  public void unbind() {
    StoreAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail at the check above.
    this.target = null;

    target.imgIcon = null;
    target.tvDes = null;
    target.cardView = null;
    target.imgLabel = null;
  }
}
