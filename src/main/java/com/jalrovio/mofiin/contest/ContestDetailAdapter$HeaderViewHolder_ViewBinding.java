/*
 * Looks up the twelve header views by resource id in an inflated row and stores each in the
 * matching field of a ContestDetailAdapter.HeaderViewHolder, then sets those fields back to null
 * when unbind is called. ButterKnife.bind in the holder's constructor finds this class by the
 * holder's name and runs its constructor. The adapter's header binding and its expand toggle then
 * read the fields. A binding serves one target from construction until its first unbind, and
 * unbind can succeed only once.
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

public class ContestDetailAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. It becomes null once unbind has run, which is how a second unbind is
   * detected.
   */
  private ContestDetailAdapter.HeaderViewHolder target;

  /**
   * Every lookup is required. ButterKnife's Utils throws an exception naming the field when the id
   * is missing from source or the view has another type, so a layout lacking any of these ids
   * fails here rather than later in the adapter.
   */
  public ContestDetailAdapter$HeaderViewHolder_ViewBinding(ContestDetailAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    target.imgCover = Utils.findRequiredViewAsType(source, R.id.contestDetailHeaderView_imgCover, "field 'imgCover'", SimpleDraweeView.class);
    target.lnlUserAvatar = Utils.findRequiredViewAsType(source, R.id.contestDetailHeaderView_lnlUserAvatar, "field 'lnlUserAvatar'", ViewGroup.class);
    target.imgUser1 = Utils.findRequiredViewAsType(source, R.id.contestDetailHeaderView_imgUser1, "field 'imgUser1'", SimpleDraweeView.class);
    target.imgUser2 = Utils.findRequiredViewAsType(source, R.id.contestDetailHeaderView_imgUser2, "field 'imgUser2'", SimpleDraweeView.class);
    target.imgUser3 = Utils.findRequiredViewAsType(source, R.id.contestDetailHeaderView_imgUser3, "field 'imgUser3'", SimpleDraweeView.class);
    target.tvDaysRemain = Utils.findRequiredViewAsType(source, R.id.contestDetailHeaderView_tvDaysRemain, "field 'tvDaysRemain'", TextView.class);
    target.tvPoint = Utils.findRequiredViewAsType(source, R.id.contestDetailHeaderView_tvPoint, "field 'tvPoint'", TextView.class);
    target.tvJoinedNumber = Utils.findRequiredViewAsType(source, R.id.contestDetailHeaderView_tvJoinedNumber, "field 'tvJoinedNumber'", TextView.class);
    target.imgExpand = Utils.findRequiredViewAsType(source, R.id.contestDetailHeaderView_imgExpand, "field 'imgExpand'", ImageView.class);
    target.lnlContestRuleAndReward = Utils.findRequiredViewAsType(source, R.id.contestDetailHeaderView_lnlContestRuleAndReward, "field 'lnlContestRuleAndReward'", ViewGroup.class);
    target.tvBeTheFirstJoined = Utils.findRequiredViewAsType(source, R.id.contestDetailHeaderView_tvBeTheFirstJoined, "field 'tvBeTheFirstJoined'", TextView.class);
    target.tvPeopleJoined = Utils.findRequiredViewAsType(source, R.id.contestDetailHeaderView_tvPeopleJoined, "field 'tvPeopleJoined'", TextView.class);
  }

  @Override
  public void unbind() {
    // this.target is cleared before the views are touched, so a second unbind throws instead of
    // working on a released holder. Nulling each view field drops the holder's references to the
    // row's views.
    ContestDetailAdapter.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgCover = null;
    target.lnlUserAvatar = null;
    target.imgUser1 = null;
    target.imgUser2 = null;
    target.imgUser3 = null;
    target.tvDaysRemain = null;
    target.tvPoint = null;
    target.tvJoinedNumber = null;
    target.imgExpand = null;
    target.lnlContestRuleAndReward = null;
    target.tvBeTheFirstJoined = null;
    target.tvPeopleJoined = null;
  }
}
