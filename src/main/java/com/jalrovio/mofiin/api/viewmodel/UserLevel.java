/*
 * One level step as parsed by Gson: its number, the experience needed to reach it and a fractional
 * coin reward; User holds one for the current level and one for the next.
 */
package com.jalrovio.mofiin.api.viewmodel;

import com.google.gson.annotations.SerializedName;

public class UserLevel extends BaseModel {
    @SerializedName("level")
    private int level;
    @SerializedName("exp_to_reach")
    private int expToReach;
    @SerializedName("coins_reward")
    private float coinsReward;

    public float getCoinsReward() {
        return coinsReward;
    }

    public int getExpToReach() {
        return expToReach;
    }

    public int getLevel() {
        return level;
    }

    public void setCoinsReward(float coinsReward) {
        this.coinsReward = coinsReward;
    }

    public void setExpToReach(int expToReach) {
        this.expToReach = expToReach;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
