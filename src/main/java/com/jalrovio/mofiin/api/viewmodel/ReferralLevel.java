/*
 * Describes one referral level as read-only data from Gson: its level number, point and coin
 * rewards, and an experience bonus.
 */
package com.jalrovio.mofiin.api.viewmodel;

import com.google.gson.annotations.SerializedName;

public class ReferralLevel extends BaseModel {
    private int level;
    @SerializedName("points_reward")
    private int pointsReward;
    @SerializedName("coins_reward")
    private float coinsReward;
    /**
     * Holds the bonus as the number sent in bonus_exp_percentage; nothing here converts it into a
     * fraction.
     */
    @SerializedName("bonus_exp_percentage")
    private float bonusExp;

    public float getBonusExp() {
        return bonusExp;
    }

    public float getCoinsReward() {
        return coinsReward;
    }

    public int getLevel() {
        return level;
    }

    public int getPointsReward() {
        return pointsReward;
    }
}
