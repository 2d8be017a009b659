/*
 * Fills TierFragment's view fields from an inflated layout and clears them again on unbind. The
 * constructor must run before the fields are used, and unbind may be called only once.
 */
package com.jalrovio.mofiin.v2.profile;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrovio.mofiin.R;

public class TierFragment_ViewBinding implements Unbinder {
  private TierFragment target;

  public TierFragment_ViewBinding(TierFragment target, View source) {
    this.target = target;

    // ButterKnife's findRequiredView methods throw if the id is missing from the layout, naming
    // the field in the message.
    target.tvLevelToReach = Utils.findRequiredViewAsType(source, R.id.tierFragment_tvLevelToReach, "field 'tvLevelToReach'", TextView.class);
    target.tvTierTitle = Utils.findRequiredViewAsType(source, R.id.tierFragment_tvTitle, "field 'tvTierTitle'", TextView.class);
    target.tvWelcome = Utils.findRequiredViewAsType(source, R.id.tierFragment_tvWelcome, "field 'tvWelcome'", TextView.class);
    target.tvReward = Utils.findRequiredViewAsType(source, R.id.tierFragment_tvReward, "field 'tvReward'", TextView.class);
    target.viewDetails = Utils.findRequiredView(source, R.id.tierFragment_viewDetails, "field 'viewDetails'");
  }

  @Override
  public void unbind() {
    TierFragment target = this.target;
    // A second unbind call throws, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLevelToReach = null;
    target.tvTierTitle = null;
    target.tvWelcome = null;
    target.tvReward = null;
    target.viewDetails = null;
  }
}
