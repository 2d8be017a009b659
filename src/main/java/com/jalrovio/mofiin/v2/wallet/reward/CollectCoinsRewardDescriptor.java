/*
 * Describes the collect-coins quest with a fixed title and fixed reward text, both read from
 * string resources and independent of any data.
 */
package com.jalrovio.mofiin.v2.wallet.reward;

import android.content.res.Resources;

import com.jalrovio.mofiin.R;

public class CollectCoinsRewardDescriptor implements RewardDescriptor {

    private final Resources resources;

    public CollectCoinsRewardDescriptor(Resources resources) {
        this.resources = resources;
    }

    public Resources getResources() {
        return resources;
    }

    @Override
    public String getTitle() {
        return getResources().getString(R.string.collect_coins_quest_title);
    }

    @Override
    public String getReward() {
        return getResources().getString(R.string.collect_coins_quest_reward);
    }
}
