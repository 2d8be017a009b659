/*
 * Keeps the app's session state as static members: the login token, language and user profile are
 * cached in memory and backed by the "session" preferences or a JSON "profile" file. Feedbacks,
 * Tet data and badge status are held only in memory. Most other methods are thin getters and
 * setters over named preference keys, each opening a fresh PreferencesHelper and supplying its own
 * default when a key was never written. Login goes through setToken and setUser, which update the
 * in-memory copy first and then persist it. Logout clears the API token, the stored token and
 * registration flag, the cached fields and the profile file, and public mutable default fields let
 * other code tune ad defaults at run time.
 */
package com.jalrovio.mofiin.app;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.jalrovio.mofiin.api.ApiClient;
import com.jalrovio.mofiin.api.viewmodel.BadgeStatus;
import com.jalrovio.mofiin.api.viewmodel.Feedback;
import com.jalrovio.mofiin.api.viewmodel.Tet;
import com.jalrovio.mofiin.api.viewmodel.User;
import com.jalrovio.mofiin.infra.storage.JsonStorage;
import com.jalrovio.mofiin.utils.PreferencesHelper;

import java.util.Date;
import java.util.List;

public class SessionStore {

    /**
     * Memory cache of the access token; null or empty means getToken reads it back from the
     * "token" key.
     */
    private static String token;
    /**
     * Only assigned inside getLanguage, which fills it lazily from preferences.
     */
    private static String language;

    /**
     * Cached profile; null until setUser runs or getUser loads the stored JSON, and reset to null
     * by logout.
     */
    private static User user;
    /**
     * These three values are never written to storage, so they are lost when the process ends.
     */
    private static List<Feedback> feedbacks;
    private static Tet tet;

    /**
     * Starts as an empty BadgeStatus, so getBadgeStatus returns null only if setBadgeStatus was
     * given null.
     */
    private static BadgeStatus badgeStatus = new BadgeStatus();

    /**
     * Read on every isAdFree call, so a change takes effect immediately.
     */
    public static boolean adsEnabledDefault = true;
    /**
     * Used as the fallback for the stored countdown and as the value resetReadNewsShowAdsCountdown
     * writes, both read at call time.
     */
    public static int readNewsAdsCountdownDefault = 2;
    public static boolean tutorialDefault = true;

    /**
     * Article-detail ad flags from Remote Config, set by AppDataRefresher.applyRemoteConfig.
     */
    public static boolean articleDetailAdsEnabled = true;
    public static boolean articleDetailPageAdEnabled = true;
    public static int articleDetailFullscreenAdsFrequency = 0;

    /**
     * Returns an empty string, not null, when no reward id was stored.
     */
    public static String getClaimVideoRewardId() {
        return getPrefs().getString("ID_CLAIM_VIDEO_REWARD", "");
    }

    public static Tet getTet() {
        return tet;
    }


    /**
     * A new helper is built on each call against the "session" store, so no handle is kept between
     * calls; it depends on MApplication.getInstance().
     */
    private static PreferencesHelper getPrefs() {
        return new PreferencesHelper(MApplication.getInstance(), "session");
    }


    /**
     * Saves whatever the static user field holds when the background thread runs, under the
     * "profile" key that getUser loads.
     */
    private static void saveProfile() {
        new JsonStorage<>(MApplication.getInstance()).save("profile", user);
    }

    /**
     * Removes the "profile" file; logout runs this on a background thread.
     */
    private static void clearProfile() {
        JsonStorage.delete(MApplication.getInstance(), "profile");
    }


    /**
     * Refills the cache from the "token" key whenever it is null or empty; the result is null only
     * if that key was never written.
     */
    public static String getToken() {
        if (TextUtils.isEmpty(token))
            token = getPrefs().getString("token", null);
        return token;
    }

    public static void setAdsCount(int adsCount) {
        getPrefs().setInt("ADS_COUNT", adsCount);
    }

    public static void setLastUploadVideoTime(long time) {
        getPrefs().setLong("LAST_TIME_UP_LOAD_VIDEO", time);
    }

    public static void setBadgeStatus(BadgeStatus s) {
        badgeStatus = s;
    }

    public static void setTet(Tet tet) {
        SessionStore.tet = tet;
    }

    /**
     * The field is set before the save thread starts because saveProfile reads the static field,
     * not a parameter.
     */
    public static void setUser(User user) {
        SessionStore.user = user;
        MApplication.logFirstLogin();
        new Thread(SessionStore::saveProfile).start();

        // A failed broadcast is printed and swallowed, so setUser does not throw from this step;
        // receivers listen for the "PROFILE_UPDATED" action.
        try {
            LocalBroadcastManager.getInstance(MApplication.getInstance()).sendBroadcast(new Intent("PROFILE_UPDATED"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pushes the token to ApiClient, the memory cache and the "token" key, so all three hold the
     * same value.
     */
    public static void setToken(String token) {
        ApiClient.setAccessToken(token);
        SessionStore.token = token;
        getPrefs().setString("token", token);
    }

    public static void setFeedbacks(List<Feedback> feedbacks) {
        SessionStore.feedbacks = feedbacks;
    }

    public static void setAdsEnabled(boolean enabled) {
        getPrefs().setBoolean("ENABLE_ADS", enabled);
    }

    public static int getAdsCount() {
        // Defaults to 5 when no count was stored.
        return getPrefs().getInt("ADS_COUNT", 5);
    }

    public static void setFunAdsCount(int fun_ads_count) {
        getPrefs().setInt("FUN_ADS_COUNT", fun_ads_count);
    }


    public static void setUploadVideoPolicy(String uploadVideoPolicy) {
        getPrefs().setString("UPLOAD_VIDEO_POLICY", uploadVideoPolicy);
    }

    public static void setRegisteredToken(boolean isRegisteredToken) {
        getPrefs().setBoolean("is_registered_token", isRegisteredToken);
    }

    public static int getFunAdsCount() {
        // Defaults to 3 when no count was stored.
        return getPrefs().getInt("FUN_ADS_COUNT", 3);
    }

    public static void setClaimVideoRewardId(String id) {
        getPrefs().setString("ID_CLAIM_VIDEO_REWARD", id);
    }

    public static void setShowedUploadVideoPolicyDialog(boolean showed) {
        getPrefs().setBoolean("SHOWED_DIALOG_UPLOAD_VIDEO_POLICY", showed);
    }

    public static void setLastReceivedQuest(int lastReceivedQuest) {
        getPrefs().setInt("LAST_RECEIVED_QUEST", lastReceivedQuest);
    }

    public static void setLastReceivedQuestCount(int count) {
        getPrefs().setInt("LAST_RECEIVED_QUEST_COUNT", count);
    }

    public static void setShowedLuckyCodeOldUser(boolean showed) {
        getPrefs().setBoolean("SHOWED_RECEIVE_LUCKY_CODE_OLD_USER", showed);
    }

    public static boolean isAdsEnabled() {
        // Stored flag defaulting to true; it is separate from adsEnabledDefault, which isAdFree
        // reads.
        return getPrefs().getBoolean("ENABLE_ADS", true);
    }

    public static String getUploadVideoPolicy() {
        return getPrefs().getString("UPLOAD_VIDEO_POLICY", "");
    }

    public static void setLastReceivedBlog(int lastReceivedBlog) {
        getPrefs().setInt("LAST_RECEIVED_BLOG", lastReceivedBlog);
    }

    public static void setReadNews(boolean showed) {
        getPrefs().setBoolean("is_read_news", showed);
    }

    public static void setRemainViewVideoCountdown(int count) {
        getPrefs().setInt("REMAIN_VIEW_VIDEO_COUNTDOWN", count);
    }

    public static void setShowInviteRole(boolean showed) {
        getPrefs().setBoolean("is_show_invite_role", showed);
    }

    public static boolean isShowedUploadVideoPolicyDialog() {
        return getPrefs().getBoolean("SHOWED_DIALOG_UPLOAD_VIDEO_POLICY", false);
    }

    public static int getLastReceivedQuest() {
        return getPrefs().getInt("LAST_RECEIVED_QUEST", 0);
    }

    public static void setCurrentUploadVideoTime(int count) {
        getPrefs().setInt("CURRENT_UPLOAD_VIDEO_TIME", count);
    }

    public static void setShowReadArticleTutorial(boolean showed) {
        getPrefs().setBoolean("IS_SHOW_READ_ARTICLE_TUTORIAL", showed);
    }

    public static int getLastReceivedQuestCount() {
        return getPrefs().getInt("LAST_RECEIVED_QUEST_COUNT", 0);
    }

    public static void setBadgeCount(int count) {
        getPrefs().setInt("badge_count", count);
    }

    public static void setNotShowRequireLoginDialogAgain(boolean showed) {
        getPrefs().setBoolean("NOT_SHOW_REQUIRE_LOGIN_DIALOG_AGAIN", showed);
    }

    public static int getLastReceivedBlog() {
        return getPrefs().getInt("LAST_RECEIVED_BLOG", 0);
    }

    public static void setCurrentShareArticleCount(int count) {
        getPrefs().setInt("CURRENT_COUNT_SHARE_ARTICLE", count);
    }

    public static void setShowedNewReferralLevelPromotion(boolean showed) {
        getPrefs().setBoolean("SHOWED_NEW_REFFERAL_LEVEL_PROMOTION", showed);
    }

    public static void setReadNewsShowAdsCountdown(int count) {
        getPrefs().setInt("read_news_show_ads_countdown", count);
    }

    public static boolean isShowedLuckyCodeOldUser() {
        return getPrefs().getBoolean("SHOWED_RECEIVE_LUCKY_CODE_OLD_USER", false);
    }

    public static void setIgnoreClaimNextLevel(int id) {
        getPrefs().setInt("IGNORE_CLAIM_NEXT_LEVEL", id);
    }

    public static boolean isReadNews() {
        return getPrefs().getBoolean("is_read_news", false);
    }

    public static Date getLastUploadVideoTime() {
        // With nothing stored the current time is used, so the result is the present moment until
        // setLastUploadVideoTime is called.
        long time = getPrefs().getLong("LAST_TIME_UP_LOAD_VIDEO", new Date().getTime());
        return new Date(time);
    }

    public static boolean isShowInviteRole() {
        return getPrefs().getBoolean("is_show_invite_role", false);
    }

    public static boolean isShowReadArticleTutorial() {
        return getPrefs().getBoolean("IS_SHOW_READ_ARTICLE_TUTORIAL", false);
    }

    public static int getCurrentUploadVideoTime() {
        return getPrefs().getInt("CURRENT_UPLOAD_VIDEO_TIME", 0);
    }

    /**
     * Refills from the "language" key whenever the cache is empty, falling back to "vi"; no method
     * in this class writes that key.
     */
    public static String getLanguage() {
        if (TextUtils.isEmpty(language))
            language = getPrefs().getString("language", "vi");
        return language;
    }

    /**
     * The stored token becomes an empty string, which getToken then returns instead of null, and
     * the registration flag is reset to false.
     */
    public static void logout() {
        ApiClient.clearAccessToken();
        getPrefs().setString("token", "");
        getPrefs().setBoolean("is_registered_token", false);

        user = null;
        token = null;

        new Thread(SessionStore::clearProfile).start();
    }

    /**
     * Depends only on a profile being found in memory or in the JSON file, not on the token.
     */
    public static boolean isLoggedIn() {
        return getUser() != null;
    }

    /**
     * Loads the stored profile on first use; if none was saved the field stays null and the load
     * is tried again on the next call.
     */
    public static User getUser() {
        if (user == null) {
            user = (User) new JsonStorage<>(MApplication.getInstance()).load("profile", User.class);
        }
        return user;
    }

    public static boolean isNotShowRequireLoginDialogAgain() {
        return getPrefs().getBoolean("NOT_SHOW_REQUIRE_LOGIN_DIALOG_AGAIN", false);
    }

    public static List<Feedback> getFeedbacks() {
        return feedbacks;
    }

    public static BadgeStatus getBadgeStatus() {
        return badgeStatus;
    }

    public static boolean isGuest() {
        // A guest is either no profile at all or a profile with id 0; when the first getUser call
        // returns a profile, the second one hits the cache it filled.
        return getUser() == null || getUser().getId() == 0;
    }


    /**
     * The default is read from readNewsAdsCountdownDefault at call time; with its initial value of
     * 2, a countdown that was never set reads 2.
     */
    public static int getReadNewsShowAdsCountdown() {
        return getPrefs().getInt("read_news_show_ads_countdown", readNewsAdsCountdownDefault);
    }

    public static void resetReadNewsShowAdsCountdown() {
        // After this, getReadNewsShowAdsCountdown returns the current default, which is 2 unless
        // the field was changed.
        setReadNewsShowAdsCountdown(readNewsAdsCountdownDefault);
    }

    public static int getIgnoreClaimNextLevel() {
        return getPrefs().getInt("IGNORE_CLAIM_NEXT_LEVEL", 0);
    }

    /**
     * Ads are switched off for the whole app while adsEnabledDefault is cleared.
     */
    public static boolean isAdFree() {
        // Ignores the stored "ENABLE_ADS" flag written by setAdsEnabled; only the in-memory field
        // counts here.
        return !adsEnabledDefault;
    }

    /**
     * The fullscreen interstitial on return to the foreground is skipped for an ad-free app.
     */
    public static boolean shouldSkipFullscreenAds() {
        return isAdFree();
    }

    /**
     * Never stored unless set under "HIDE_CATEGORY_GROUP", so the category group shows by default.
     */
    public static boolean isCategoryGroupHidden() {
        return getPrefs().getBoolean("HIDE_CATEGORY_GROUP", false);
    }
}
