/*
 * Binds the rewarded point history row holder's title and point text views by id inside the given
 * row view, and unbind clears them again. findRequiredViewAsType fails if a view is missing or has
 * the wrong type.
 */
package com.jalrovio.mofiin.history;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrovio.mofiin.R;

public class RewardedPointHistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RewardedPointHistoryAdapter.ViewHolder target;

  public RewardedPointHistoryAdapter$ViewHolder_ViewBinding(RewardedPointHistoryAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.rewardedPointHistoryItem_tvTitle, "field 'tvTitle'", TextView.class);
    target.tvPoint = Utils.findRequiredViewAsType(source, R.id.rewardedPointHistoryItem_tvPoint, "field 'tvPoint'", TextView.class);
  }

  @Override
  public void unbind() {
    RewardedPointHistoryAdapter.ViewHolder target = this.target;
    // unbind may run only once: a second call throws because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvPoint = null;
  }
}
