/*
 * Binds the five views of the profile row into the profile holder and clears them on unbind: the
 * avatar and tier images (both drawee views), the login prompt, the lnlInfo container and the
 * level label. The adapter swaps lnlInfo and tvLogin visibility depending on whether the session
 * is a guest.
 */
package com.jalrovio.mofiin.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalrovio.mofiin.R;

public class SettingAdapter$ProfileInfoViewHolder_ViewBinding implements Unbinder {
  private SettingAdapter.ProfileInfoViewHolder target;

  public SettingAdapter$ProfileInfoViewHolder_ViewBinding(
      SettingAdapter.ProfileInfoViewHolder target, View source) {
    this.target = target;

    target.simpleDraweeView = Utils.findRequiredViewAsType(source, R.id.settingProfileItem_imgAvatar, "field 'simpleDraweeView'", SimpleDraweeView.class);
    target.tvLogin = Utils.findRequiredViewAsType(source, R.id.settingProfileItem_tvLogin, "field 'tvLogin'", TextView.class);
    // lnlInfo is kept as a plain View because only its visibility is ever changed.
    target.lnlInfo = Utils.findRequiredView(source, R.id.settingProfileItem_lnlInfo, "field 'lnlInfo'");
    target.imgTier = Utils.findRequiredViewAsType(source, R.id.settingProfileItem_imgTier, "field 'imgTier'", SimpleDraweeView.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.settingProfileItem_tvLevel, "field 'tvLevel'", TextView.class);
  }

  @Override
  public void unbind() {
    SettingAdapter.ProfileInfoViewHolder target = this.target;
    // Throws on a second unbind, since the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.simpleDraweeView = null;
    target.tvLogin = null;
    target.lnlInfo = null;
    target.imgTier = null;
    target.tvLevel = null;
  }
}
