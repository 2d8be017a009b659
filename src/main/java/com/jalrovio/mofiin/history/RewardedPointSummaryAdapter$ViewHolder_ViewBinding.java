/*
 * Binds the rewarded point summary row holder's point and title text views by id inside the given
 * row view, and unbind clears them again. findRequiredViewAsType fails if a view is missing or has
 * the wrong type.
 */
package com.jalrovio.mofiin.history;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrovio.mofiin.R;

public class RewardedPointSummaryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RewardedPointSummaryAdapter.ViewHolder target;

  public RewardedPointSummaryAdapter$ViewHolder_ViewBinding(RewardedPointSummaryAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvPoint = Utils.findRequiredViewAsType(source, R.id.rewardedPointSummaryItem_tvPoint, "field 'tvPoint'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.rewardedPointSummaryItem_tvTitle, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    RewardedPointSummaryAdapter.ViewHolder target = this.target;
    // unbind may run only once: a second call throws because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPoint = null;
    target.tvTitle = null;
  }
}
