/*
 * Copies the seven views of a ranked contest entry row into a ContestDetailAdapter.ViewHolder by
 * resource id, and clears them when unbind is called. ButterKnife.bind in the holder's constructor
 * finds and runs this class. ViewHolder.bind then fills the views.
 */
package com.jalrovio.mofiin.contest;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalrovio.mofiin.R;

public class ContestDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. It is set to null by the first unbind.
   */
  private ContestDetailAdapter.ViewHolder target;

  /**
   * The lookups are required: a missing id or a wrong view class throws an exception naming the
   * field.
   */
  public ContestDetailAdapter$ViewHolder_ViewBinding(ContestDetailAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.imgThumb = Utils.findRequiredViewAsType(source, R.id.contestDetailItem_imgThumb, "field 'imgThumb'", SimpleDraweeView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.contestDetailItem_tvName, "field 'tvName'", TextView.class);
    target.tvVotedNumber = Utils.findRequiredViewAsType(source, R.id.contestDetailItem_tvVotedNumber, "field 'tvVotedNumber'", TextView.class);
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.contestDetailItem_imgAvatar, "field 'imgAvatar'", SimpleDraweeView.class);
    target.imgPrice = Utils.findRequiredViewAsType(source, R.id.contestDetailItem_imgPrice, "field 'imgPrice'", ImageView.class);
    target.tvOrder = Utils.findRequiredViewAsType(source, R.id.contestDetailItem_tvOrder, "field 'tvOrder'", TextView.class);
    target.lnlOrder = Utils.findRequiredViewAsType(source, R.id.contestDetailItem_lnlOrder, "field 'lnlOrder'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    // Clearing this.target first makes any later unbind throw IllegalStateException.
    ContestDetailAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgThumb = null;
    target.tvName = null;
    target.tvVotedNumber = null;
    target.imgAvatar = null;
    target.imgPrice = null;
    target.tvOrder = null;
    target.lnlOrder = null;
  }
}
