/*
 * Shows one page of the tier carousel for a single tier-and-level pair. It says either that this
 * is the starting tier or which level unlocks the tier and the coin reward for reaching it. The
 * pair is passed in through newInstance and kept both in a field and in the arguments, so a
 * fragment rebuilt by the system gets it back in onCreate.
 */
package com.jalrovio.mofiin.v2.profile;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.viewmodel.TierLevelWrapper;
import com.jalrovio.mofiin.api.viewmodel.UserLevel;
import com.jalrovio.mofiin.api.viewmodel.UserTier;
import com.jalrovio.mofiin.utils.NumberUtils;
import com.jalrovio.mofiin.utils.TextHelper;

public class TierFragment extends Fragment {
    @BindView(R.id.tierFragment_tvLevelToReach)
    TextView tvLevelToReach;

    @BindView(R.id.tierFragment_tvTitle)
    TextView tvTierTitle;

    @BindView(R.id.tierFragment_tvWelcome)
    TextView tvWelcome;

    @BindView(R.id.tierFragment_tvReward)
    TextView tvReward;

    @BindView(R.id.tierFragment_viewDetails)
    View viewDetails;

    private TierLevelWrapper tierLevel;

    /**
     * The wrapper is also kept in the arguments, so a fragment recreated from saved state gets it
     * back in onCreate.
     */
    public static TierFragment newInstance(TierLevelWrapper tierLevel) {
        Bundle args = new Bundle();
        args.putSerializable("TIER_LEVEL", tierLevel);
        TierFragment fragment = new TierFragment();

        fragment.setTierLevel(tierLevel);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * This sets only the field and leaves the arguments untouched. A value set only here is lost
     * when the fragment is recreated from saved state.
     */
    public void setTierLevel(TierLevelWrapper tierLevel) {
        this.tierLevel = tierLevel;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are read only when the field is empty, which happens after recreation. A
        // fragment made directly with new TierFragment() and no setter call keeps the field null.
        if (tierLevel == null && getArguments() != null) {
            tierLevel = (TierLevelWrapper) getArguments().getSerializable("TIER_LEVEL");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tier, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding runs before the null check, so the view fields are set even when there is no
        // tier to show.
        ButterKnife.bind(this, view);
        if(tierLevel == null){
            return;
        }
        UserTier tier = tierLevel.getTier();
        UserLevel userLevel = tierLevel.getLevel();
        tvTierTitle.setText(String.format("Thành viên %s", tier.getTitle()));
        // A levelToReach of 0 marks the starting tier, so the welcome text shows in place of the
        // details. INVISIBLE keeps the details' space in the layout, so both branches keep the
        // same page height.
        if(tier.getLevelToReach() == 0){
            tvWelcome.setVisibility(View.VISIBLE);
            viewDetails.setVisibility(View.INVISIBLE);
        } else {
            tvWelcome.setVisibility(View.INVISIBLE);
            viewDetails.setVisibility(View.VISIBLE);
            // userLevel is the level that ProfilePresenter paired with this tier, so its level
            // number and coin reward describe reaching the tier.
            Spanned levelToReachString = TextHelper.fromHtml(String.format(getString(R.string.tv_level_to_reach_tier), userLevel.getLevel()));
            tvLevelToReach.setText(levelToReachString);
            Spanned tierReachRewardString = TextHelper.fromHtml(String.format(getString(R.string.tv_tier_reach_reward), NumberUtils.formatCompact(userLevel.getCoinsReward())));
            tvReward.setText(tierReachRewardString);
        }
    }
}
