/*
 * Binds the invite-friend holder's imgInviteFriend field to its ImageView in a row when
 * constructed, and nulls the field on unbind so the holder no longer references the row's view.
 */
package com.jalrovio.mofiin.setting;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrovio.mofiin.R;

public class SettingAdapter$InviteFriendViewHolder_ViewBinding implements Unbinder {
  private SettingAdapter.InviteFriendViewHolder target;

  public SettingAdapter$InviteFriendViewHolder_ViewBinding(
      SettingAdapter.InviteFriendViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing from the source view or the view found is
    // not an ImageView, so the row layout must contain it.
    target.imgInviteFriend = Utils.findRequiredViewAsType(source, R.id.imgInviteFriend, "field 'imgInviteFriend'", ImageView.class);
  }

  @Override
  public void unbind() {
    SettingAdapter.InviteFriendViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgInviteFriend = null;
  }
}
