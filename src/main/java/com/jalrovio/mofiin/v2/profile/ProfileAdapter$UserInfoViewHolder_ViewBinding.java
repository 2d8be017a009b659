/*
 * Finds the avatar, name and edit icon views of a profile info row and stores them on a
 * UserInfoViewHolder, clearing those fields again on unbind. No click listener is set here; the
 * adapter attaches the edit icon's listener each time the row is bound.
 */
package com.jalrovio.mofiin.v2.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalrovio.mofiin.R;

public class ProfileAdapter$UserInfoViewHolder_ViewBinding implements Unbinder {
  private ProfileAdapter.UserInfoViewHolder target;

  @UiThread
  public ProfileAdapter$UserInfoViewHolder_ViewBinding(ProfileAdapter.UserInfoViewHolder target,
      View source) {
    this.target = target;

    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.profileInfoItem_imgAvatar, "field 'imgAvatar'", SimpleDraweeView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.profileInfoItem_tvName, "field 'tvName'", TextView.class);
    target.imgEdit = Utils.findRequiredViewAsType(source, R.id.profileInfoItem_imgEdit, "field 'imgEdit'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileAdapter.UserInfoViewHolder target = this.target;
    // A binding can be cleared only once; a repeated unbind throws rather than touching a holder
    // it no longer owns.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgAvatar = null;
    target.tvName = null;
    target.imgEdit = null;
  }
}
