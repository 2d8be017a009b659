/*
 * Fills the wallet holder's three view fields from a row: the details container as a plain View,
 * and the points and coins counters as TextViews. unbind can succeed only once. It nulls the same
 * fields that the holder's refresh method writes to, so refresh must not run after it.
 */
package com.jalrovio.mofiin.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrovio.mofiin.R;

public class SettingAdapter$MyWalletInfoViewHolder_ViewBinding implements Unbinder {
  private SettingAdapter.MyWalletInfoViewHolder target;

  public SettingAdapter$MyWalletInfoViewHolder_ViewBinding(
      SettingAdapter.MyWalletInfoViewHolder target, View source) {
    this.target = target;

    // findRequiredView returns a plain View with no type check; the holder only sets this view's
    // visibility, so it needs no narrower type.
    target.viewWalletDetails = Utils.findRequiredView(source, R.id.walletSettingItem_viewWalletDetails, "field 'viewWalletDetails'");
    target.tvAvailablePoints = Utils.findRequiredViewAsType(source, R.id.walletSettingItem_tvAvailablePoints, "field 'tvAvailablePoints'", TextView.class);
    target.tvAvailableCoins = Utils.findRequiredViewAsType(source, R.id.walletSettingItem_tvAvailableCoins, "field 'tvAvailableCoins'", TextView.class);
  }

  @Override
  public void unbind() {
    SettingAdapter.MyWalletInfoViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewWalletDetails = null;
    target.tvAvailablePoints = null;
    target.tvAvailableCoins = null;
  }
}
