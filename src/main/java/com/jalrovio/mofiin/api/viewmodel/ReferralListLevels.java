/*
 * Wraps the list of referral levels and the server's level count.
 */
package com.jalrovio.mofiin.api.viewmodel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReferralListLevels {
    /**
     * Sent separately by the server, so it may differ from levels.size(); nothing here checks that
     * they agree.
     */
    @SerializedName("total_levels")
    private int totalLevels;
    private List<ReferralLevel> levels;

    public List<ReferralLevel> getLevels() {
        return levels;
    }

    public int getTotalLevels() {
        return totalLevels;
    }
}
