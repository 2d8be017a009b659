/*
 * Connects a tier info row's view pager, tab layout, level texts, progress bar, tier image, reward
 * list and claim button to the TierViewHolder fields, and routes clicks on the claim button to the
 * holder's onClaimNextRewardClicked. Every lookup is required, so a missing or wrongly typed view
 * fails during construction. The claim view is kept in its own field so unbind can detach its
 * click listener after the holder's fields are cleared.
 */
package com.jalrovio.mofiin.v2.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jalrovio.mofiin.R;

public class ProfileAdapter$TierViewHolder_ViewBinding implements Unbinder {
  private ProfileAdapter.TierViewHolder target;

  /**
   * Holds the claim button view so unbind can remove the listener set on it; it is null once
   * unbind has run.
   */
  private View viewClaimNextReward;

  @UiThread
  public ProfileAdapter$TierViewHolder_ViewBinding(final ProfileAdapter.TierViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.tierViewPager = Utils.findRequiredViewAsType(source, R.id.tierItem_viewPager, "field 'tierViewPager'", ViewPager.class);
    target.tierTabLayout = Utils.findRequiredViewAsType(source, R.id.tier_tabLayout, "field 'tierTabLayout'", TabLayout.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tierInfoItem_tvLevel, "field 'tvLevel'", TextView.class);
    target.tvExpToReachNewLevel = Utils.findRequiredViewAsType(source, R.id.tierInfoItem_tvExpToReachNewLevel, "field 'tvExpToReachNewLevel'", TextView.class);
    target.progressBarExp = Utils.findRequiredViewAsType(source, R.id.tierInfoItem_prbExp, "field 'progressBarExp'", RoundCornerProgressBar.class);
    // The button is looked up once as a plain view, then cast to TextView for the field, and that
    // same view receives the click listener.
    view = Utils.findRequiredView(source, R.id.tierInfoItem_tvClaimNextReward, "field 'btnClaimNextReward' and method 'onClaimNextRewardClicked'");
    target.btnClaimNextReward = Utils.castView(view, R.id.tierInfoItem_tvClaimNextReward, "field 'btnClaimNextReward'", TextView.class);
    viewClaimNextReward = view;
    // The debouncing listener suppresses repeated clicks that arrive in quick succession, so a
    // burst of taps does not reach onClaimNextRewardClicked again and again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClaimNextRewardClicked();
      }
    });
    target.imgTier = Utils.findRequiredViewAsType(source, R.id.tierInfoItem_imgTier, "field 'imgTier'", SimpleDraweeView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.tierInfoItem_rcvCollectExp, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileAdapter.TierViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tierViewPager = null;
    target.tierTabLayout = null;
    target.tvLevel = null;
    target.tvExpToReachNewLevel = null;
    target.progressBarExp = null;
    target.btnClaimNextReward = null;
    target.imgTier = null;
    target.mRecyclerView = null;

    // Removing the listener drops its reference to the old holder, so the view no longer calls
    // into it.
    viewClaimNextReward.setOnClickListener(null);
    viewClaimNextReward = null;
  }
}
