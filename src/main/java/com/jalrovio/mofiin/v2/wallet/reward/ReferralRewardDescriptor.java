/*
 * Describes the invite-a-friend reward: a fixed title, plus the coin reward of the first referral
 * level as the reward text.
 */
package com.jalrovio.mofiin.v2.wallet.reward;

import android.content.res.Resources;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.viewmodel.ReferralLevel;
import com.jalrovio.mofiin.api.viewmodel.ReferralListLevels;
import com.jalrovio.mofiin.utils.NumberUtils;

public class ReferralRewardDescriptor implements RewardDescriptor {

    private final ReferralListLevels levels;

    private final Resources resources;

    public ReferralRewardDescriptor(ReferralListLevels levels, Resources resources) {
        this.levels = levels;
        this.resources = resources;
    }

    public Resources getResources() {
        return resources;
    }

    @Override
    public String getTitle() {
        return getResources().getString(R.string.invite_friend_message);
    }

    @Override
    public String getReward() {
        String reward = null;
        // Returns null when levels is null or getTotalLevels is 0; otherwise it reads element 0 of
        // getLevels, which must then hold a ReferralLevel.
        if (levels != null && levels.getTotalLevels() != 0) {
            reward = NumberUtils.floatToString(((ReferralLevel) levels.getLevels().get(0)).getCoinsReward());
        }
        return reward;
    }
}
