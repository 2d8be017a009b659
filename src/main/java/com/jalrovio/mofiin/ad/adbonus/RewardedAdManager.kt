/*
 * Runs rewarded video ads from the AppLovin, Facebook, AdMob and Vungle SDKs behind a single
 * AdBonusPlaybackListener. Each network's ad object must be created, set up or initialised, then
 * loaded, before its show method can play it. When a user earns a reward, the network's listener
 * calls onAdStarted with that network's AdType value and then reloads every network. A show call
 * with nothing ready calls onAdFinished instead, usually after starting a new load. An AdMob ad
 * closed without a reward calls onPlaybackComplete.
 */
package com.jalrovio.mofiin.ad.adbonus

import android.content.Context
import android.util.Log
import com.applovin.adview.AppLovinIncentivizedInterstitial
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdLoadListener
import com.applovin.sdk.AppLovinAdRewardListener
import com.applovin.sdk.AppLovinSdk
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdSettings
import com.facebook.ads.RewardedVideoAd
import com.facebook.ads.RewardedVideoAdExtendedListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.reward.RewardItem
import com.google.android.gms.ads.reward.RewardedVideoAdListener
import com.vungle.warren.InitCallback
import com.vungle.warren.LoadAdCallback
import com.vungle.warren.PlayAdCallback
import com.vungle.warren.Vungle
import com.jalrovio.mofiin.ad.AdType
import com.jalrovio.mofiin.app.MApplication
import com.jalrovio.mofiin.shared.AdSlots

class RewardedAdManager(private val context: Context) {
    /**
     * Log tag is the application class's full name with a fixed suffix.
     */
    private val logTag: String = (MApplication::class.java.name) + "_DailyQuest"

    // FB
    var facebookAd: RewardedVideoAd? = null
        /**
         * Callers can read the Facebook ad, but only createFacebookAd and destroyFacebookAd
         * replace it.
         */
        private set

    // Google
    private var adMobAd: com.google.android.gms.ads.reward.RewardedVideoAd? = null

    // AppLovin
    private var appLovinAd: AppLovinIncentivizedInterstitial? = null

    // Set once AdMob reports a reward, checked when the AdMob ad is closed
    private var rewarded = false

    /**
     * Null until setCallback is called; until then every listener event reaches no one, because
     * each call is made through a safe call.
     */
    private var callback: AdBonusPlaybackListener? = null

    /**
     * AppLovin is initialised at construction, so createAppLovinAd and preloadAppLovin can run
     * right away.
     */
    init {
        AppLovinSdk.initializeSdk(context)
    }

    private val vungleListener = object : PlayAdCallback {
        override fun onAdStart(placement: String) {
            Log.w(logTag, "Vungle onAdStart")
        }

        // A playback error requests a fresh Vungle load but does not call the listener, so the
        // caller gets no onAdFinished for this path.
        override fun onError(placement: String, throwable: Throwable) {
            Log.w(logTag, "onError Vungle: " + throwable.localizedMessage)
            loadAdForSource(AdType.VUNGLE.value)
        }

        // Only a fully watched video counts as a reward; a skipped one ends silently, with no
        // callback and no reload.
        override fun onAdEnd(placement: String, completed: Boolean, isCTAClicked: Boolean) {
            if (completed) {
                Log.w(logTag, "Vungle completed")
                callback?.onAdStarted(AdType.VUNGLE.value)
                reloadAllAds()
            }
        }
    }

    private val appLovinRewardListener = object : AppLovinAdRewardListener {
        override fun userRewardVerified(ad: AppLovinAd, params: MutableMap<String, String>) {
            Log.d(logTag, "View Applovin Success")
            callback?.onAdStarted(AdType.APPLOVIN.value)
            reloadAllAds()
        }

        // The other AppLovin outcomes are ignored, so a rejected, over-quota or declined view
        // gives no callback.
        override fun userOverQuota(ad: AppLovinAd, params: MutableMap<String, String>) {
        }

        override fun userRewardRejected(ad: AppLovinAd, params: MutableMap<String, String>) {
        }

        override fun validationRequestFailed(ad: AppLovinAd, responseCode: Int) {
        }

        override fun userDeclinedToViewAd(ad: AppLovinAd) {
        }
    }

    private val facebookListener = object : RewardedVideoAdExtendedListener {
        override fun onLoggingImpression(ad: Ad) {
        }

        // The reward is reported when the video completes, and the reload waits until the ad is
        // closed.
        override fun onRewardedVideoCompleted() {
            callback?.onAdStarted(AdType.FACEBOOK.value)
        }

        override fun onRewardedVideoClosed() {
            reloadAllAds()
        }

        override fun onAdLoaded(ad: Ad) {
            Log.d(logTag, "Rewarded video ad is loaded and ready to be displayed!")
        }

        override fun onAdClicked(ad: Ad) {
        }

        // A reload is requested only when the ad object exists and still reports itself loaded;
        // otherwise the error is just logged.
        override fun onError(ad: Ad, adError: AdError) {
            Log.w(logTag, "onError Facebook: " + adError.errorCode)
            if (facebookAd != null) {
                if (facebookAd?.isAdLoaded == true) {
                    loadAdForSource(AdType.FACEBOOK.value)
                }
            }
        }

        override fun onRewardedVideoActivityDestroyed() {}
    }

    private val adMobListener = object : RewardedVideoAdListener {
        // The close event decides the outcome. If a reward flag was set during playback, the
        // listener gets the AdMob value, then all networks reload, then the flag is cleared for
        // the next show. Otherwise onPlaybackComplete is called.
        override fun onRewardedVideoAdClosed() {
            if (rewarded) {
                callback?.onAdStarted(AdType.ADMOB.value)
                reloadAllAds()
                rewarded = false
            } else {
                callback?.onPlaybackComplete()
            }
        }

        // Completion and onRewarded both set the same flag, so either one is enough to count the
        // view as rewarded.
        override fun onRewardedVideoCompleted() {
            rewarded = true
        }

        override fun onRewarded(rewardItem: RewardItem) {
            rewarded = true
        }

        override fun onRewardedVideoAdLeftApplication() {}

        override fun onRewardedVideoAdLoaded() {}

        override fun onRewardedVideoAdOpened() {}

        override fun onRewardedVideoStarted() {}

        override fun onRewardedVideoAdFailedToLoad(errorCode: Int) {
            Log.w(logTag, "onError Abmod: $errorCode")
        }
    }

    // Facebook
    fun createFacebookAd(placementId: String) {
        // Replaces any earlier Facebook ad object without destroying it, then attaches the shared
        // listener.
        this.facebookAd = RewardedVideoAd(context, placementId)
        facebookAd?.setAdListener(facebookListener)
    }

    fun loadFacebookAd() {
        facebookAd?.loadAd()
    }

    fun showFacebookAd() {
        // A missing or unloaded ad ends at once with onAdFinished and no reload.
        if (facebookAd == null || !facebookAd!!.isAdLoaded) {
            callback?.onAdFinished()
            return
        }

        // An invalidated ad also ends with onAdFinished, and this method does not reload it.
        if (facebookAd!!.isAdInvalidated) {
            callback?.onAdFinished()
        } else {
            if (facebookAd?.isAdLoaded == true) {
                facebookAd?.show()
            }
        }
    }

    /**
     * Clearing the field also stops reloadAllAds from loading Facebook until createFacebookAd is
     * called again.
     */
    fun destroyFacebookAd() {
        facebookAd?.destroy()
        facebookAd = null
    }

    // Vungle
    fun initVungle(appId: String) {
        // Init errors are only printed; until init succeeds, loadVungleAd does nothing.
        Vungle.init(appId, context, object : InitCallback {
            override fun onSuccess() {
                Log.w(logTag, "Init vungle success, preload ad here")
            }

            override fun onAutoCacheAdAvailable(placementId: String) {
            }

            override fun onError(throwable: Throwable) {
                throwable.printStackTrace()
            }
        })
    }

    /**
     * Before Vungle is initialised this call is silently skipped.
     */
    fun loadVungleAd(placementId: String) {
        if (Vungle.isInitialized()) {
            Vungle.loadAd(placementId, object : LoadAdCallback {
                override fun onAdLoad(placement: String) {
                    Log.w(logTag, "Vungle Ads ready to play")
                }

                override fun onError(placement: String, throwable: Throwable) {
                    Log.w(logTag, "onError Vungle: " + throwable.localizedMessage)
                }
            })
        }
    }

    /**
     * Always uses the placement from AdSlots.dailyQuestVungle. If that ad cannot play yet, a load
     * starts and onAdFinished is reported right away.
     */
    fun showVungle() {
        if (Vungle.canPlayAd(AdSlots.dailyQuestVungle.placementId)) {
            Vungle.playAd(AdSlots.dailyQuestVungle.placementId, null, vungleListener)
        } else {
            loadVungleAd(AdSlots.dailyQuestVungle.placementId)
            callback?.onAdFinished()
        }
    }

    // Google
    fun setupAdMob(ctx: Context) {
        // Gets the SDK's rewarded ad instance for the given context and sets this class's listener
        // on it.
        adMobAd = MobileAds.getRewardedVideoAdInstance(ctx)
        adMobAd?.rewardedVideoAdListener = adMobListener
    }

    fun loadAdMobAd(placementId: String) {
        adMobAd?.loadAd(placementId, AdRequest.Builder().build())
    }

    fun showAdMob() {
        // Unlike the other show methods, a missing AdMob instance returns without calling the
        // listener.
        if (adMobAd == null) {
            return
        }
        if (adMobAd!!.isLoaded) {
            adMobAd!!.show()
        } else {
            loadAdMobAd(AdSlots.dailyQuestAdMob.placementId)
            callback?.onAdFinished()
        }
    }

    /**
     * Resume, pause and destroy pass the constructor's context, not the context given to
     * setupAdMob.
     */
    fun resumeAdMob() {
        adMobAd?.resume(context)
    }

    fun pauseAdMob() {
        adMobAd?.pause(context)
    }

    fun destroyAdMob() {
        adMobAd?.destroy(context)
    }

    // AppLovin
    fun createAppLovinAd() {
        // Must run before showAppLovin, which dereferences appLovinAd with !! and throws if it is
        // still null.
        appLovinAd = AppLovinIncentivizedInterstitial.create(context)
    }

    fun preloadAppLovin() {
        appLovinAd?.preload(object : AppLovinAdLoadListener {
            override fun adReceived(ad: AppLovinAd) {
                Log.w(logTag, "adReceived AppLovin")
            }

            override fun failedToReceiveAd(errorCode: Int) {
                Log.w(logTag, "Fail to load AppLovin ads: $errorCode")
            }
        })
    }

    fun showAppLovin() {
        if (appLovinAd!!.isAdReadyToDisplay) {
            appLovinAd?.show(context, appLovinRewardListener)
        } else {
            preloadAppLovin()
            callback?.onAdFinished()
        }
    }

    /**
     * Any value that does not match the AppLovin, Vungle or Facebook values, unknown strings
     * included, falls through to an AdMob load.
     */
    fun loadAdForSource(adNetworkSource: String) {
        if (adNetworkSource == AdType.APPLOVIN.value) {
            preloadAppLovin()
        } else if (adNetworkSource == AdType.VUNGLE.value) {
            loadVungleAd(AdSlots.dailyQuestVungle.placementId)
        } else if (adNetworkSource == AdType.FACEBOOK.value) {
            loadFacebookAd()
        } else {
            loadAdMobAd(AdSlots.dailyQuestAdMob.placementId)
        }
    }

    /**
     * Called after each reward. Every network is asked to load again, and loads for objects that
     * were never created are skipped by their safe calls or checks.
     */
    fun reloadAllAds() {
        if (AdSlots.dailyQuestAdMob != null) {
            loadAdMobAd(AdSlots.dailyQuestAdMob.placementId)
        }

        // Facebook reloads only after createFacebookAd. The integration error mode is set before
        // each of these loads.
        if (AdSlots.dailyQuestFacebook != null && facebookAd != null) {
            AdSettings.setIntegrationErrorMode(AdSettings.IntegrationErrorMode.INTEGRATION_ERROR_CALLBACK_MODE)
            loadFacebookAd()
        }

        if (AdSlots.dailyQuestAppLovin != null) {
            preloadAppLovin()
        }

        if (AdSlots.dailyQuestVungle != null) {
            loadVungleAd(AdSlots.dailyQuestVungle.placementId)
        }
    }

    /**
     * Passing null detaches the listener, and later events are then dropped.
     */
    fun setCallback(callback: AdBonusPlaybackListener?) {
        this.callback = callback
    }
}
