/*
 * Binds a HeaderViewHolder: the constructor fills the title, tag, avatar and name fields from the
 * item view. It also attaches a click listener on the info row that forwards to the holder's
 * onUserProfileClicked. The row is kept in infoView so that unbind can detach that listener as
 * well as null the fields, and unbind throws if it runs a second time.
 */
package com.jalrovio.mofiin.v2.fun.funv3;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalrovio.mofiin.R;

public class FunDetailV3Adapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private FunDetailV3Adapter.HeaderViewHolder target;

  /**
   * Held only so unbind can remove the click listener, since the holder has no field for this row.
   */
  private View infoView;

  public FunDetailV3Adapter$HeaderViewHolder_ViewBinding(final FunDetailV3Adapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.funDetailHeaderItem_tvTitle, "field 'tvTitle'", TextView.class);
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.funDetailHeaderItem_tvTag, "field 'tvTag'", TextView.class);
    target.imgPublisherAvatar = Utils.findRequiredViewAsType(source, R.id.funDetailHeaderItem_imgAvatar, "field 'imgPublisherAvatar'", SimpleDraweeView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.funDetailHeaderItem_tvName, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.funDetailHeaderItem_lnlInfo, "method 'onUserProfileClicked'");
    infoView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap calls
    // onUserProfileClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onUserProfileClicked();
      }
    });
  }

  @Override
  public void unbind() {
    FunDetailV3Adapter.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvTag = null;
    target.imgPublisherAvatar = null;
    target.tvName = null;

    infoView.setOnClickListener(null);
    infoView = null;
  }
}
