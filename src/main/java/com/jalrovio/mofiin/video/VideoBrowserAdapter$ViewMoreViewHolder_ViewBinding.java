/*
 * Fills the view-more footer holder's label TextView from the row view, and releases it on unbind.
 */
package com.jalrovio.mofiin.video;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrovio.mofiin.R;

public class VideoBrowserAdapter$ViewMoreViewHolder_ViewBinding implements Unbinder {
  private VideoBrowserAdapter.ViewMoreViewHolder target;

  public VideoBrowserAdapter$ViewMoreViewHolder_ViewBinding(
      VideoBrowserAdapter.ViewMoreViewHolder target, View source) {
    this.target = target;

    // Throws, naming the field, when the footer row lacks this id.
    target.tvViewMore = Utils.findRequiredViewAsType(source, R.id.footerViewMoreView_tvViewMore, "field 'tvViewMore'", TextView.class);
  }

  @Override
  public void unbind() {
    VideoBrowserAdapter.ViewMoreViewHolder target = this.target;
    // A second unbind call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvViewMore = null;
  }
}
