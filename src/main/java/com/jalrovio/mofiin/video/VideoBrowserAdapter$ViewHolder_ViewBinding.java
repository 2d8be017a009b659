/*
 * Fills the seven views of the standard video card holder from the row layout, matching each view
 * id to a field. unbind nulls all of them, so the holder stops referencing the row's views.
 */
package com.jalrovio.mofiin.video;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalrovio.mofiin.R;

public class VideoBrowserAdapter$ViewHolder_ViewBinding implements Unbinder {
  private VideoBrowserAdapter.ViewHolder target;

  public VideoBrowserAdapter$ViewHolder_ViewBinding(VideoBrowserAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup throws, naming its field, when the id is absent or the view type
    // differs. A row layout missing any of these ids therefore fails at holder creation, not later
    // at bind time.
    target.imgBanner = Utils.findRequiredViewAsType(source, R.id.videoBrowserItem_imgBanner, "field 'imgBanner'", SimpleDraweeView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.videoBrowserItem_tvTitle, "field 'tvTitle'", TextView.class);
    target.tvPoint = Utils.findRequiredViewAsType(source, R.id.videoBrowserItem_tvEaredPoint, "field 'tvPoint'", TextView.class);
    target.tvViewNumber = Utils.findRequiredViewAsType(source, R.id.videoBrowserItem_tvViewNumber, "field 'tvViewNumber'", TextView.class);
    target.tvViewed = Utils.findRequiredViewAsType(source, R.id.videoBrowserItem_tvViewed, "field 'tvViewed'", TextView.class);
    target.tvSponsored = Utils.findRequiredViewAsType(source, R.id.videoBrowserItem_tvSponsored, "field 'tvSponsored'", TextView.class);
    target.tvShareNumber = Utils.findRequiredViewAsType(source, R.id.videoBrowserItem_tvShareNumber, "field 'tvShareNumber'", TextView.class);
  }

  @Override
  public void unbind() {
    VideoBrowserAdapter.ViewHolder target = this.target;
    // target is cleared before the fields, so a second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBanner = null;
    target.tvTitle = null;
    target.tvPoint = null;
    target.tvViewNumber = null;
    target.tvViewed = null;
    target.tvSponsored = null;
    target.tvShareNumber = null;
  }
}
