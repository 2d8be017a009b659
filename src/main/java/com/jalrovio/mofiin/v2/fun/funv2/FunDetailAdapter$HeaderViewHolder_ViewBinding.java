/*
 * Binds the header row's title, tag, publisher avatar and name views into a HeaderViewHolder and
 * routes clicks on the publisher info area to its onUserProfileClicked method. The clicked view is
 * kept in a field because unbind must detach that listener as well as null the view fields.
 */
package com.jalrovio.mofiin.v2.fun.funv2;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalrovio.mofiin.R;

public class FunDetailAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private FunDetailAdapter.HeaderViewHolder target;

  private View infoClickView;

  public FunDetailAdapter$HeaderViewHolder_ViewBinding(final FunDetailAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.funDetailHeaderItem_tvTitle, "field 'tvTitle'", TextView.class);
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.funDetailHeaderItem_tvTag, "field 'tvTag'", TextView.class);
    target.imgPublisherAvatar = Utils.findRequiredViewAsType(source, R.id.funDetailHeaderItem_imgAvatar, "field 'imgPublisherAvatar'", SimpleDraweeView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.funDetailHeaderItem_tvName, "field 'tvName'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.funDetailHeaderItem_lnlInfo, "method 'onUserProfileClicked'");
    infoClickView = view;
    // The debouncing listener drops repeat clicks that arrive before the first one is handled, so
    // a fast double tap starts one profile intent, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUserProfileClicked();
      }
    });
  }

  @Override
  public void unbind() {
    FunDetailAdapter.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvTag = null;
    target.imgPublisherAvatar = null;
    target.tvName = null;

    // The anonymous listener holds the holder, so removing it here stops the row view from keeping
    // a reference to the holder after unbind.
    infoClickView.setOnClickListener(null);
    this.infoClickView = null;
  }
}
