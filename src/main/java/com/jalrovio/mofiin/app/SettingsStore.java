/*
 * Stores reward, referral, upload and ad settings as static accessors over the "settings"
 * preferences, opening a fresh PreferencesHelper for each read or write. Scalars go under their
 * own keys with per-key defaults. The action-reward list and referral levels are kept as Gson JSON
 * strings and parsed back on every read. getActionReward builds on getActionRewards to pick one
 * reward by action type.
 */
package com.jalrovio.mofiin.app;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalrovio.mofiin.api.viewmodel.ActionReward;
import com.jalrovio.mofiin.api.viewmodel.ReferralListLevels;
import com.jalrovio.mofiin.utils.PreferencesHelper;

import java.lang.reflect.Type;
import java.util.List;

public class SettingsStore {

    /**
     * Parses the whole stored list on each call and returns the first entry whose action matches;
     * returns null when no list was stored or no entry matches.
     */
    public static ActionReward getActionReward(ActionReward.ActionType action) {
        List<ActionReward> actionRewards = SettingsStore.getActionRewards();

        if (actionRewards == null) {
            return null;
        }

        for (ActionReward actionReward : actionRewards) {
            // Enum constants are singletons, so an identity comparison is enough.
            if (actionReward.getAction() == action) {
                return actionReward;
            }
        }
        return null;
    }

    public static void setReferralPassCondition(float referralPassCondition) {
        getPrefs().setFloat("referral_pass_condition", referralPassCondition);
    }

    public static void setUploadVideoLimit(int v) {
        getPrefs().setInt("upload_video_limit", v);
    }

    public static void setReferralLevels(ReferralListLevels referralLevels) {
        // Kept as JSON that getReferralLevels parses back, so ReferralListLevels must round-trip
        // through Gson.
        getPrefs().setString("referral_levels", new Gson().toJson(referralLevels));
    }

    public static void setActionRewards(List<ActionReward> actionRewards) {
        String json = new Gson().toJson(actionRewards);
        getPrefs().setString("action_rewards", json);
    }

    public static void setFullScreenAdEnabled(boolean enabled) {
        getPrefs().setBoolean("full_screen_ad_enabled", enabled);
    }

    public static void setReadArticlePoint(int v) {
        getPrefs().setInt("read_article_point", v);
    }

    public static float getReferralPassCondition() {
        // Returns 0 when never set.
        return getPrefs().getFloat("referral_pass_condition", 0);
    }

    public static void setReferralPoint(int v) {
        getPrefs().setInt("referral_point", v);
    }

    public static int getCoinToPoint() {
        return getPrefs().getInt("coin_to_point", 0);
    }

    public static void setRegisterPoint(int v) {
        getPrefs().setInt("register_point", v);
    }

    public static void setDailyShareLimit(int r) {
        getPrefs().setInt("daily_share_limit", r);
    }

    public static boolean isFullScreenAdEnabled() {
        // Fullscreen ads stay off until true is stored.
        return getPrefs().getBoolean("full_screen_ad_enabled", false);
    }

    public static int getUploadVideoLimit() {
        // Defaults to 10 when no limit was stored.
        return getPrefs().getInt("upload_video_limit", 10);
    }

    public static int getFullScreenAdDurationSec() {
        return getPrefs().getInt("full_screen_ad_duration_sec", 0);
    }

    public static void setDailySharePoint(int r) {
        getPrefs().setInt("daily_share_point", r);
    }

    public static int getVideoRewardBonusDisappear() {
        return getPrefs().getInt("video_reward_bonus_disappear", 0);
    }

    public static void setCoinToPoint(int v) {
        getPrefs().setInt("coin_to_point", v);
    }

    public static int getVideoRewardBonusProbability() {
        return getPrefs().getInt("video_reward_bonus_probability", 0);
    }

    public static void setFullScreenAdDurationSec(int seconds) {
        getPrefs().setInt("full_screen_ad_duration_sec", seconds);
    }

    public static int getRegisterPoint() {
        // Returns -1 when never stored, so an unset value differs from a stored 0;
        // getReferralPoint does the same.
        return getPrefs().getInt("register_point", -1);
    }

    public static void setVideoRewardBonusDisappear(int percent) {
        getPrefs().setInt("video_reward_bonus_disappear", percent);
    }

    public static List<ActionReward> getActionRewards() {
        // A missing key gives null rather than an empty list, so callers such as getActionReward
        // check for it.
        String json = getPrefs().getString("action_rewards", null);
        if (json == null)
            return null;
        // The anonymous TypeToken subclass keeps the generic List<ActionReward> type at run time,
        // which Gson needs to build ActionReward elements rather than generic maps.
        Type listActionRewardType = new TypeToken<List<ActionReward>>() {
        }.getType();
        return new Gson().fromJson(json, listActionRewardType);
    }

    public static void setVideoRewardBonusProbability(int percent) {
        getPrefs().setInt("video_reward_bonus_probability", percent);
    }

    public static ReferralListLevels getReferralLevels() {
        // Null when never stored; otherwise the JSON is parsed again, so each call returns a new
        // object.
        String json = getPrefs().getString("referral_levels", null);
        ReferralListLevels referralLevels;

        if (json == null) {
            return null;
        }
        referralLevels = new Gson().fromJson(json, ReferralListLevels.class);

        return referralLevels;
    }

    public static int getReferralPoint() {
        return getPrefs().getInt("referral_point", -1);
    }

    /**
     * A new helper for each call on the "settings" store, which is separate from SessionStore's
     * "session" store.
     */
    private static PreferencesHelper getPrefs() {
        return new PreferencesHelper(MApplication.getInstance(), "settings");
    }
}
