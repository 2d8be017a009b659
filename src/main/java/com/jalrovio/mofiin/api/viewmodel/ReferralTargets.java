/*
 * Groups the referral milestones with the user's current progress.
 */
package com.jalrovio.mofiin.api.viewmodel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReferralTargets extends BaseModel {
    /**
     * The JSON key is current_progress, while the Java name says target; the value is the progress
     * count that screens can compare with each ReferralTarget.getTarget().
     */
    @SerializedName("current_progress")
    private int currentTarget;
    /**
     * Binds to the JSON key targets by field name; null when the key is absent.
     */
    private List<ReferralTarget> targets;

    public int getCurrentTarget() {
        return currentTarget;
    }

    public List<ReferralTarget> getTargets() {
        return targets;
    }

    public void setCurrentTarget(int currentTarget) {
        this.currentTarget = currentTarget;
    }

    public void setTargets(List<ReferralTarget> targets) {
        this.targets = targets;
    }
}
