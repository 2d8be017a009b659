/*
 * Holds one referral milestone: the target count, its reward and whether the reward has been
 * claimed.
 */
package com.jalrovio.mofiin.api.viewmodel;

public class ReferralTarget extends BaseModel {
    private int target;
    private int reward;
    /**
     * Can be changed locally through setClaimed, for example after a claim succeeds, without
     * reloading the data.
     */
    private boolean claimed;

    public int getReward() {
        return reward;
    }

    public int getTarget() {
        return target;
    }

    public boolean isClaimed() {
        return claimed;
    }

    public void setClaimed(boolean claimed) {
        this.claimed = claimed;
    }

    public void setReward(int reward) {
        this.reward = reward;
    }

    public void setTarget(int target) {
        this.target = target;
    }
}
