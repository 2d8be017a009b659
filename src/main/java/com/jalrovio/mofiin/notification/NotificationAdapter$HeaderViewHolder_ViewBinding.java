/*
 * Binds NotificationAdapter.HeaderViewHolder with Butter Knife. The constructor looks up the slide
 * banner view by id and assigns it to the holder's banner field, and findRequiredViewAsType fails
 * if the view is missing or of another type. unbind clears the field and can run only once.
 */
package com.jalrovio.mofiin.notification;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrovio.mofiin.R;
import com.youth.banner.Banner;

public class NotificationAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private NotificationAdapter.HeaderViewHolder target;

  public NotificationAdapter$HeaderViewHolder_ViewBinding(NotificationAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    target.banner = Utils.findRequiredViewAsType(source, R.id.slideBannerHeaderView_banner, "field 'banner'", Banner.class);
  }

  @Override
  public void unbind() {
    NotificationAdapter.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
  }
}
