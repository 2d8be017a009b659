/*
 * Pairs a UserLevel with a UserTier so both can be read from one Gson-parsed object, keyed by the
 * field names level and tier.
 */
package com.jalrovio.mofiin.api.viewmodel;

public class TierLevelWrapper extends BaseModel {
    private UserLevel level;
    private UserTier tier;

    public UserLevel getLevel() {
        return level;
    }

    public UserTier getTier() {
        return tier;
    }

    public void setLevel(UserLevel level) {
        this.level = level;
    }

    public void setTier(UserTier tier) {
        this.tier = tier;
    }

}
