/*
 * Process-wide Android application object that sets up the ad, analytics, crash-reporting, image
 * and API libraries at startup, then serves as a static hub that other code reaches through
 * getInstance(). onCreate builds the AppDataRefresher and the ad managers, requests reward-video
 * configuration for the main and article placements, starts background syncs and schedules a daily
 * 10:00 alarm. Reward-video entries passed to setPrimaryAdEntries and setSecondaryAdEntries are
 * copied into the entry lists and pushed into the AdSlots statics, while AppLovin and Vungle are
 * prepared on the matching manager. Foreground changes drive a fullscreen interstitial loop:
 * coming to the foreground starts a delay timer, the timer loads an ad, a loaded ad is shown,
 * dismissing it restarts the timer, and going to the background cancels it. The static log methods
 * send AppsFlyer events and need onCreate to have set the instance.
 */
package com.jalrovio.mofiin.app;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;
import android.util.Log;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.ad.AdType;
import com.jalrovio.mofiin.ad.FbAdCache;
import com.jalrovio.mofiin.ad.InterstitialAdManager;
import com.jalrovio.mofiin.ad.VideoRewardModel;
import com.jalrovio.mofiin.ad.adbonus.BonusAdManager;
import com.jalrovio.mofiin.ad.adbonus.RewardAdManager;
import com.jalrovio.mofiin.ad.adbonus.RewardedAdManager;
import com.jalrovio.mofiin.ad.adbonus.VideoRewardType;
import com.jalrovio.mofiin.api.ApiClient;
import com.jalrovio.mofiin.api.ApiSetup;
import com.jalrovio.mofiin.api.viewmodel.param.UpdateProfileParam;
import com.jalrovio.mofiin.helper.NotificationTokenUploader;
import com.jalrovio.mofiin.helper.notification.AlarmReceiver;
import com.jalrovio.mofiin.shared.AdSlots;
import com.jalrovio.mofiin.uploadvideo.UploadService;
import com.jalrovio.mofiin.utils.DeviceInfoUtils;
import com.jalrovio.mofiin.utils.DeviceUtils;
import com.jalrovio.mofiin.utils.ImageUtils;
import com.jalrovio.mofiin.v2.fun.UploadPhotoService;

import io.fabric.sdk.android.Fabric;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

/**
 * Registered as its own Foreground listener in onCreate, so onBecameForeground and
 * onBecameBackground receive the app-wide transitions.
 */
public class MApplication extends MultiDexApplication implements Foreground.Listener {
    private static final String logTag = MApplication.class.getName();

    /**
     * Reward manager for the main placement; primaryAdEntries drive its AppLovin and Vungle setup,
     * and playMainRewardVideo clears its ready flag.
     */
    private RewardAdManager mainRewards;
    /**
     * Reward manager for the article-detail placement, fed by secondaryAdEntries and reset by
     * playArticleRewardVideo.
     */
    private BonusAdManager articleRewards;
    /**
     * Created in onCreate and only handed out through getVideoRewardAds; this class calls nothing
     * else on it.
     */
    private RewardedAdManager rewardVideoAds;
    /**
     * Interstitial used by the fullscreen loop; setupInterstitialAds makes it show itself once
     * loaded, and onBecameBackground unregisters its receiver and stops its service.
     */
    private InterstitialAdManager interstitialAds;
    /**
     * Does the network and sync work; most public update and submit methods here only forward to
     * it, so it must exist before any of them runs.
     */
    private AppDataRefresher dataRefresher;
    private FirebaseAnalytics firebaseAnalytics;
    /**
     * Pending delay timer of the fullscreen loop; null when none has been started or after
     * cancelSubscription disposed a live one.
     */
    private io.reactivex.observers.DisposableObserver fullscreenSubscription = null;

    private static MApplication instance;
    FirebaseJobDispatcher jobDispatcher;

    /**
     * Entries for the article placement, whose contents setSecondaryAdEntries replaces while
     * keeping the same list object, so outside references to this public field stay valid.
     */
    public List<VideoRewardModel> secondaryAdEntries = new ArrayList<VideoRewardModel>();
    /**
     * Entries for the main placement, maintained the same way by setPrimaryAdEntries.
     */
    public List<VideoRewardModel> primaryAdEntries = new ArrayList<VideoRewardModel>();

    @Override
    public void onCreate() {
        super.onCreate();

        jobDispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(this));
        // The ad SDKs are set up here, ahead of the ad managers constructed further down.
        MobileAds.initialize(this, getString(R.string.admob_app_id));
        AudienceNetworkAds.initialize(this);
        AudienceNetworkAds.isInAdsProcess(this);

        // Must be set before anything that calls getInstance(), such as logUserInfo below
        // and the static log methods; until this line getInstance() returns null.
        instance = this;

        // AppsFlyer starts after instance is set, since the static log methods pass getInstance()
        // to it as the context.
        initAppsFlyer();

        // Downsampling is enabled only on Lollipop and later; older devices get Fresco's default
        // pipeline.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Fresco.initialize(this,
                    ImagePipelineConfig.newBuilder(this)
                            .setDownsampleEnabled(true)
                            .build());
        } else {
            Fresco.initialize(this);
        }

        Fabric.with(this,
                new Crashlytics.Builder()
                        .core(new CrashlyticsCore.Builder()
                                .disabled(false)
                                .build())
                        .build(), new Crashlytics());
        this.firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Both API clients take the session token as it stands at startup, read from SessionStore
        // before any of the refreshes below run.
        ApiClient.init(getString(R.string.api_url), DeviceInfoUtils.getDeviceInfo(getApplicationContext()), SessionStore.getToken());
        ApiSetup.init(getString(R.string.api_ads_server), SessionStore.getToken());

        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/Nunito-Regular.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build());

        // Built before the reward managers and the playMainRewardVideo and playArticleRewardVideo
        // calls, which both call loadVideoReward on it.
        dataRefresher = new AppDataRefresher();

        interstitialAds = new com.jalrovio.mofiin.ad.InterstitialAdManager(getApplicationContext());
        mainRewards = new com.jalrovio.mofiin.ad.adbonus.RewardAdManager(this);
        articleRewards = new com.jalrovio.mofiin.ad.adbonus.BonusAdManager(this);
        rewardVideoAds = new com.jalrovio.mofiin.ad.adbonus.RewardedAdManager(this);

        // The listener is attached before any showFullscreenAds call, so from the first cycle a
        // loaded ad is shown and a dismissal restarts the timer.
        setupInterstitialAds();
        // Each call marks its placement not ready, then asks dataRefresher for that placement's
        // reward configuration.
        playMainRewardVideo();
        playArticleRewardVideo();

        dataRefresher.refreshIfLoggedIn();
        dataRefresher.uploadPendingData();
        dataRefresher.fetchRemoteConfig();
        // History and bookmark syncs are skipped while the matching upload service is running, as
        // reported by isServiceRunning.
        if (!isServiceRunning(UploadService.class))
            dataRefresher.syncHistory();
        if (!isServiceRunning(UploadPhotoService.class))
            dataRefresher.syncBookmarks();

        // track foreground/background transitions of the app
        Foreground.init(this).addListener((Foreground.Listener) this);

        // User info is logged only while nothing is stored for it on the device, so in practice
        // once per install until that value is cleared.
        if (TextUtils.isEmpty(DeviceUtils.getStoredUserInfo())) {
            getInstance().logUserInfo();
        }

        FbAdCache.getInstance().preloadAds();

        // Runs on every process start; see scheduleDailyAlarm for why repeated starts do not stack
        // alarms.
        scheduleDailyAlarm();
    }

    /**
     * Schedules a repeating broadcast to AlarmReceiver every day at 10:00 local time. The
     * PendingIntent uses request code 0 and FLAG_UPDATE_CURRENT, so each call gets the same
     * PendingIntent and the cancel below removes an alarm set by an earlier start before the new
     * one is set.
     */
    private void scheduleDailyAlarm() {
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        Intent intent = new Intent(this, AlarmReceiver.class);
        PendingIntent alarmIntent = PendingIntent
                .getBroadcast(this, 0, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT);

        //cancel the alarm
        intent.setData(Uri.parse("custom://" + System.currentTimeMillis()));
        alarmManager.cancel(alarmIntent);


        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 10);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        long millis = calendar.getTimeInMillis();
        // Example: at 11:30 the computed 10:00 today has already passed, so 86,400,000 ms are
        // added and the first alarm fires at 10:00 tomorrow; at 08:00 it fires at 10:00 today.
        if (System.currentTimeMillis() > millis) {
            // Set time for next day
            millis += 1000 * 60 * 60 * 24;
        }
        // RTC_WAKEUP uses wall-clock time and wakes the device; the interval is one day in
        // milliseconds.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, millis, 1000 * 60 * 60 * 24, alarmIntent);
    }

    public FirebaseJobDispatcher getJobDispatcher() {
        return jobDispatcher;
    }

    /**
     * Returns true with roughly the bonus probability, a percentage from settings. The denominator
     * is 100 divided by that percentage with integer division, and a draw from 1 to the
     * denominator wins only on 1. For 25 the denominator is 4, odds 1 in 4; for 30 it is 3, odds 1
     * in 3 rather than 30 percent; 0 falls back to 2, odds 1 in 2. Values above 100 make the
     * denominator 0, and nextInt then throws IllegalArgumentException.
     */
    public boolean rollAdChance() {
        //percent of bonus switch 0 - 100
        int denominator;
        if (SettingsStore.getVideoRewardBonusProbability() == 0) {
            denominator = 2;
        } else {
            denominator = 100 / SettingsStore.getVideoRewardBonusProbability();
        }

        Random rand = new Random();
        // nextInt(denominator) yields 0 to denominator minus 1, so adding 1 gives 1 to
        // denominator.
        int chance = rand.nextInt(denominator - 1 + 1) + 1;

        return chance == 1;
    }

    /**
     * This and the update, submit and refresh methods that follow forward straight to
     * dataRefresher, where their work happens.
     */
    public void updateArticleAndStoreCategories() {
        dataRefresher.updateArticleAndStoreCategories();
    }

    /**
     * Matches by fully qualified class name against the running services that ActivityManager
     * reports; returns false when none matches.
     */
    public boolean isServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public void submitVideoReward() {
        dataRefresher.submitVideoReward();
    }

    public void updateVideoCategories() {
        dataRefresher.updateVideoCategories();
    }

    public void updateUploadVideoCategories() {
        dataRefresher.updateUploadVideoCategories();
    }

    public void updateFeedbacks() {
        dataRefresher.updateFeedbacks();
    }

    public void updateBadgeStatus() {
        dataRefresher.updateBadgeStatus();
    }

    public void updateUserCurrentView() {
        dataRefresher.updateUserCurrentView();
    }

    public void refreshProfile() {
        dataRefresher.updateProfile();
    }

    public void submitFeedback(int feedbackId, String answer) {
        dataRefresher.submitFeedback(feedbackId, answer);
    }

    public void updateProfile(UpdateProfileParam profile) {
        dataRefresher.saveProfile(profile);
    }

    public void logUserInfo() {
        dataRefresher.logUserInfo();
    }

    public static MApplication getInstance() {
        return instance;
    }

    public void playMainRewardVideo() {
        mainRewards.setReady(false);
        //fetch from ads server
        dataRefresher.loadVideoReward(VideoRewardType.MAIN.getPlacement());
    }

    public void playArticleRewardVideo() {
        articleRewards.setReady(false);
        //fetch from ads server
        dataRefresher.loadVideoReward(VideoRewardType.ARTICLE_DETAIL.getPlacement());
    }

    /**
     * Starts one step of the fullscreen loop. Any pending timer is cancelled first so only one is
     * live; then, if enabled, a single-shot timer of the configured seconds calls
     * interstitialAds.loadAd. The listener from setupInterstitialAds shows the loaded ad and calls
     * this method again on dismissal, so the loop runs until the setting is off or
     * onBecameBackground cancels it.
     */
    public void showFullscreenAds() {
        Log.w(logTag, "showFullscreenAds");
        cancelSubscription();

        if (!SettingsStore.isFullScreenAdEnabled())
            return;

        // load the interstitial after the configured delay
        fullscreenSubscription = Observable.timer(SettingsStore.getFullScreenAdDurationSec(), TimeUnit.SECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribeWith(new io.reactivex.observers.DisposableObserver() {
                    public void onDelayElapsed(Long tick) {
                        interstitialAds.loadAd();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Object value) {
                        // The raw DisposableObserver receives Object, so the value is cast back to
                        // the Long the timer emits.
                        onDelayElapsed((Long) value);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Disposing stops a timer that has not fired yet. The field is nulled only when the observer
     * was still live; an already disposed one stays referenced but is skipped by the isDisposed
     * check on the next call.
     */
    private void cancelSubscription() {
        if (fullscreenSubscription != null) {
            if (!fullscreenSubscription.isDisposed()) {
                fullscreenSubscription.dispose();
                fullscreenSubscription = null;
            }
        }
    }

    /**
     * Wires the interstitial into the loop: a loaded ad is shown at once and a dismissed ad
     * restarts the delay through showFullscreenAds. Errors are ignored, and nothing here restarts
     * the loop after one, so it stays stopped until the next foreground.
     */
    private void setupInterstitialAds() {
        interstitialAds.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDismissed(Ad ad) {
                showFullscreenAds();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                interstitialAds.showAd();
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }
        });
    }

    /**
     * Counts the entry's countdownSec down in one-second ticks, then sets it to 0; a value already
     * 0 starts nothing. Example: 30 gives a 30,000 ms timer with about 30 logged ticks, after
     * which countdownSec is 0, so checks such as the one in applySecondaryAdConfig no longer start
     * a countdown for it.
     */
    public void startCountdown(final VideoRewardModel entry) {
        final long countdown = entry.getCountdownSec();
        if (countdown == 0)
            return;

        CountDownTimer countDownTimer = new CountDownTimer(countdown * 1000, 1000) {

            public void onTick(long millisUntilFinished) {
                Log.v(logTag, entry.getAdNetworkSource() + " countdown: " + countdown + " millis: " + millisUntilFinished);
            }

            public void onFinish() {
                Log.v(logTag, "finish: " + entry.getAdNetworkSource());
                entry.setCountdownSec(0);
            }
        };
        countDownTimer.start();
    }

    /**
     * Same timing as startCountdown; only the order of resetting countdownSec and logging in
     * onFinish differs.
     */
    public void startCountdownReversed(final VideoRewardModel entry) {
        final long countdown = entry.getCountdownSec();
        if (countdown == 0)
            return;

        CountDownTimer countDownTimer = new CountDownTimer(countdown * 1000, 1000) {

            public void onTick(long millisUntilFinished) {
                Log.v(logTag, entry.getAdNetworkSource() + " countdown: " + countdown + " millis: " + millisUntilFinished);
            }

            public void onFinish() {
                entry.setCountdownSec(0);
                Log.v(logTag, "finish: " + entry.getAdNetworkSource());
            }
        };
        countDownTimer.start();
    }

    /**
     * Assigns each article entry to the AdSlots field for its network, matched against the AdType
     * string values; unknown networks are ignored, and with duplicates the last entry wins.
     * AppLovin entries also create and preload an AppLovin ad, and Vungle entries initialise
     * Vungle with the entry's app id and load its placement.
     */
    public void applySecondaryAdConfig() {
        for (VideoRewardModel entry : secondaryAdEntries) {
            if (entry.getAdNetworkSource().equals(AdType.FACEBOOK.getValue())) {
                AdSlots.articleFacebook = entry;
            } else if (entry.getAdNetworkSource().equals(AdType.ADMOB.getValue())) {
                AdSlots.articleAdMob = entry;
            } else if (entry.getAdNetworkSource().equals(AdType.APPLOVIN.getValue())) {
                articleRewards.createAppLovinAd();
                articleRewards.preloadAppLovin();
                AdSlots.articleAppLovin = entry;
            } else if (entry.getAdNetworkSource().equals(AdType.VUNGLE.getValue())) {
                articleRewards.initVungle(entry.getAppId());
                articleRewards.loadVungleAd(entry.getPlacementId());
                AdSlots.articleVungle = entry;
            }
        }

        // Runs after the loop against whatever AdMob entry the slot holds, which may come from an
        // earlier call when this list has none.
        if (AdSlots.articleAdMob.getCountdownSec() > 0)
            startCountdown(AdSlots.articleAdMob);
    }

    /**
     * Mirrors applySecondaryAdConfig for the main placement, except that a Vungle entry is played
     * with playVungle rather than loaded, and no countdown is started.
     */
    public void applyPrimaryAdConfig() {
        for (VideoRewardModel entry : primaryAdEntries) {
            if (entry.getAdNetworkSource().equals(AdType.FACEBOOK.getValue())) {
                AdSlots.mainFacebook = entry;
            } else if (entry.getAdNetworkSource().equals(AdType.ADMOB.getValue())) {
                AdSlots.mainAdMob = entry;
            } else if (entry.getAdNetworkSource().equals(AdType.APPLOVIN.getValue())) {
                mainRewards.createAppLovinAd();
                mainRewards.preloadAppLovin();
                AdSlots.mainAppLovin = entry;
            } else if (entry.getAdNetworkSource().equals(AdType.VUNGLE.getValue())) {
                mainRewards.initVungle(entry.getAppId());
                mainRewards.playVungle(entry.getPlacementId());
                AdSlots.mainVungle = entry;
            }
        }
    }

    /**
     * Replaces the contents, not the list object, then re-applies the slots. A null argument makes
     * addAll throw after the clear, leaving the list empty.
     */
    public void setSecondaryAdEntries(List<VideoRewardModel> entries) {
        secondaryAdEntries.clear();
        secondaryAdEntries.addAll(entries);
        applySecondaryAdConfig();
    }

    public void setPrimaryAdEntries(List<VideoRewardModel> entries) {
        primaryAdEntries.clear();
        primaryAdEntries.addAll(entries);
        applyPrimaryAdConfig();
    }

    /**
     * Returns the first entry whose network source equals the given string, or null when none
     * matches.
     */
    public VideoRewardModel findSecondaryAdEntry(String adNetworkSource) {
        for (VideoRewardModel entry : secondaryAdEntries) {
            if (entry.getAdNetworkSource().equals(adNetworkSource))
                return entry;
        }
        return null;
    }

    public VideoRewardModel findPrimaryAdEntry(String adNetworkSource) {
        for (VideoRewardModel entry : primaryAdEntries) {
            if (entry.getAdNetworkSource().equals(adNetworkSource))
                return entry;
        }
        return null;
    }

    public long getSecondaryAdDuration(String adNetworkSource) {
        for (VideoRewardModel entry : secondaryAdEntries) {
            if (entry.getAdNetworkSource().equals(adNetworkSource))
                return entry.getId();
        }
        return 0;
    }

    public long getPrimaryAdDuration(String adNetworkSource) {
        for (VideoRewardModel entry : primaryAdEntries) {
            if (entry.getAdNetworkSource().equals(adNetworkSource))
                return entry.getId();
        }
        return 0;
    }

    public float getSecondaryAdRatio(String adNetworkSource) {
        for (VideoRewardModel entry : secondaryAdEntries) {
            if (entry.getAdNetworkSource().equals(adNetworkSource))
                return entry.getRewardCoin();
        }
        return 0;
    }

    public float getPrimaryAdRatio(String adNetworkSource) {
        for (VideoRewardModel entry : primaryAdEntries) {
            if (entry.getAdNetworkSource().equals(adNetworkSource))
                return entry.getRewardCoin();
        }
        return 0;
    }


    public RewardedAdManager getVideoRewardAds() {
        return rewardVideoAds;
    }

    public RewardAdManager getMainRewards() {
        return mainRewards;
    }

    public BonusAdManager getArticleRewards() {
        return articleRewards;
    }

    /**
     * Each return to the foreground refreshes data and, unless the session says to skip, restarts
     * the fullscreen loop with a fresh timer.
     */
    @Override
    public void onBecameForeground() {
        Log.w(logTag, "onBecameForeground");
        dataRefresher.refreshOnForeground();
        if (!SessionStore.shouldSkipFullscreenAds()) {
            showFullscreenAds();
        }
    }

    /**
     * Cancels any pending fullscreen timer so no interstitial load starts from it while in the
     * background, releases the interstitial's receiver and service, then clears the image cache
     * and every sticky EventBus event.
     */
    @Override
    public void onBecameBackground() {
        Log.w(logTag, "onBecameBackground");

        cancelSubscription();
        if (interstitialAds != null) {
            interstitialAds.unregisterReceiver();
            stopService(interstitialAds.getServiceIntent());
        }

        ImageUtils.clearCache(MApplication.getInstance());
        org.greenrobot.eventbus.EventBus.getDefault().removeAllStickyEvents();
    }

    public FirebaseAnalytics getFirebaseAnalytics() {
        return firebaseAnalytics;
    }

    public void triggerAppJobs() {
        dataRefresher.triggerJobs();
    }

    /**
     * The instance-id lookup is asynchronous and saveFcmToken runs when it completes; the
     * notification count refresh starts right away and does not wait for the token.
     */
    public void registerFcmToken() {
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(task -> saveFcmToken(task));

        dataRefresher.refreshNotificationCount();
    }

    /**
     * True only when the badge status holds a non-null, non-empty contest prize list.
     */
    public boolean hasContestPrizes() {
        return SessionStore.getBadgeStatus().getContestPrizes() != null
                && SessionStore.getBadgeStatus().getContestPrizes().size() > 0;
    }

    /**
     * A failed task is dropped without a retry; a successful result is cast to InstanceIdResult
     * and its token handed to NotificationTokenUploader.
     */
    private static void saveFcmToken(Task task) {
        if (!task.isSuccessful()) {
            return;
        }
        InstanceIdResult token = (InstanceIdResult) task.getResult();
        String fcmToken = token.getToken();

        Log.d("TokenFCM", fcmToken);
        new NotificationTokenUploader().refreshToken(fcmToken);
    }


    // Appsflyer -tracking

    private void initAppsFlyer() {
        // Every conversion and attribution callback is empty, so data that AppsFlyer reports back
        // here is discarded.
        AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {
            @Override
            public void onInstallConversionFailure(String message) {
            }

            @Override
            public void onInstallConversionDataLoaded(Map<String, String> data) {
            }

            @Override
            public void onAttributionFailure(String message) {
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> data) {
            }
        };
        // The SDK is initialised with the key before tracking starts with this application as
        // context.
        AppsFlyerLib.getInstance().init(getString(R.string.af_key), conversionListener);

        //initialize
        AppsFlyerLib.getInstance().startTracking(this);
    }

    /**
     * Each static log method builds an event map and sends it through AppsFlyer with getInstance()
     * as the context, so it needs onCreate to have run. Apart from logScreenView, they also read
     * the current user's id and full name from SessionStore.
     */
    public static void logFirstLogin() {
        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put("user_id", SessionStore.getUser().getId());
        eventValue.put("user_name", SessionStore.getUser().getFullName());
        AppsFlyerLib.getInstance().trackEvent(getInstance(), "first_login", eventValue);
    }

    public static void logReadArticle(int articleId, String articleTitle, String categoryName) {
        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put("user_id", SessionStore.getUser().getId());
        eventValue.put("user_name", SessionStore.getUser().getFullName());
        eventValue.put("category_name", categoryName);
        eventValue.put("article_id", articleId);
        eventValue.put("article_name", articleTitle);
        AppsFlyerLib.getInstance().trackEvent(getInstance(), "read_article", eventValue);
    }

    public static void logWatchVideoReward(int videoId, String action) {
        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put("user_id", SessionStore.getUser().getId());
        eventValue.put("user_name", SessionStore.getUser().getFullName());
        // video_id is sent as a string, while the other ids in these events are sent as ints.
        eventValue.put("video_id", String.valueOf(videoId));
        eventValue.put("action_video", action);
        AppsFlyerLib.getInstance().trackEvent(getInstance(), "watch_video_reward", eventValue);
    }

    /**
     * Carries only the screen name and no user fields, so it does not read SessionStore.
     */
    public static void logScreenView(String screenName) {
        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put("screen_name", screenName);
        AppsFlyerLib.getInstance().trackEvent(getInstance(), "screen_view", eventValue);
    }

    /**
     * Records the product id, name and point value alongside the user's id and name.
     */
    public static void logChangeCard(int productId, String productName, int productPoint) {
        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put("user_id", SessionStore.getUser().getId());
        eventValue.put("user_name", SessionStore.getUser().getFullName());
        eventValue.put("product_id", productId);
        eventValue.put("product_name", productName);
        eventValue.put("product_point", productPoint);
        AppsFlyerLib.getInstance().trackEvent(getInstance(), "change_card", eventValue);
    }

    /**
     * Records the mission id and name alongside the user's id and name.
     */
    public static void logSubmitMission(int missionId, String missionName) {
        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put("user_id", SessionStore.getUser().getId());
        eventValue.put("user_name", SessionStore.getUser().getFullName());
        eventValue.put("mission_id", missionId);
        eventValue.put("mission_name", missionName);
        AppsFlyerLib.getInstance().trackEvent(getInstance(), "submit_mission", eventValue);
    }
}
