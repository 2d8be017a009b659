/*
 * Looks up the two text views of a collect-experience reward row inside a given view and stores
 * them on the CollectExpAdapter target, then clears them again on unbind. The constructor fills
 * the fields, and unbind can clear them only once for each binding.
 */
package com.jalrovio.mofiin.v2.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrovio.mofiin.R;

public class ProfileAdapter$CollectExpAdapter_ViewBinding implements Unbinder {
  private ProfileAdapter.CollectExpAdapter target;

  @UiThread
  public ProfileAdapter$CollectExpAdapter_ViewBinding(ProfileAdapter.CollectExpAdapter target,
      View source) {
    this.target = target;

    target.tvCoinsReward = Utils.findRequiredViewAsType(source, R.id.collectExpRewardItem_tvCoins, "field 'tvCoinsReward'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.collectExpRewardItem_tvTitle, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileAdapter.CollectExpAdapter target = this.target;
    // A second unbind finds the target already null and fails here instead of silently clearing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCoinsReward = null;
    target.tvTitle = null;
  }
}
