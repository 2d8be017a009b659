/*
 * Runs rewarded video ads from AdMob, Facebook, AppLovin and Vungle behind one
 * AdBonusEventListener. Callers set up each network with its init or create method and load ads.
 * They then call selectAvailableNetwork to pick the first network whose slot countdown is zero and
 * whose ad is loaded, and show it through the matching show method. A verified reward reaches the
 * listener through onAdShown and then triggers reloadAllNetworks. A show attempt with no ad ready
 * reports onAdFinished, and most such paths also request a new load. The ad objects, the listener
 * and the AdSlots configs are shared by every path.
 */
package com.jalrovio.mofiin.ad.adbonus

import android.content.Context
import android.text.TextUtils
import android.util.Log
import com.applovin.adview.AppLovinIncentivizedInterstitial
import com.applovin.sdk.AppLovinSdk
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.reward.RewardItem
import com.vungle.warren.InitCallback
import com.vungle.warren.LoadAdCallback
import com.vungle.warren.PlayAdCallback
import com.vungle.warren.Vungle
import com.jalrovio.mofiin.ad.AdType
import com.jalrovio.mofiin.ad.VideoRewardModel
import com.jalrovio.mofiin.app.MApplication
import com.jalrovio.mofiin.shared.AdSlots

/**
 * The constructor's context is kept in appContext and reused by Vungle init, AppLovin creation and
 * AppLovin show.
 */
class RewardAdManager(context: Context) {

    private var appContext: Context? = null
    private var admobAd: com.google.android.gms.ads.reward.RewardedVideoAd? = null
    private var facebookAd: com.facebook.ads.RewardedVideoAd? = null
    private var listener: AdBonusEventListener? = null
    private var applovinAd: com.applovin.adview.AppLovinIncentivizedInterstitial? = null
    /**
     * Only the AdMob path uses this flag: its reward callbacks set it, and its close callback
     * reads and clears it.
     */
    private var rewardGranted = false
    /**
     * Nothing in this class sets or reads this beyond setReady and isReady.
     */
    private var ready = false
    private var initialized = false
    private val logTag = MApplication::class.java.name + "_Main"
    /**
     * Written only by selectAvailableNetwork and cleared there when no network qualifies.
     */
    private var selectedNetwork = ""
    fun getSelectedNetwork(): String {
        return selectedNetwork
    }

    /**
     * Must run before loadAdmob, showAdmob and reloadAllNetworks, because loadAdmob dereferences
     * admobAd with !!.
     */
    fun initAdmob(ctx: Context) {
        admobAd = MobileAds.getRewardedVideoAdInstance(ctx)
        admobAd?.setRewardedVideoAdListener(admobListener)
    }

    fun initFacebook(ctx: Context, placementId: String) {
        facebookAd = com.facebook.ads.RewardedVideoAd(ctx, placementId)
        facebookAd?.setAdListener(facebookListener)
    }

    fun setListener(callback: AdBonusEventListener) {
        listener = callback
    }

    /**
     * A new request is skipped while an ad is already loaded, so repeated reload calls are
     * harmless no-ops for AdMob.
     */
    fun loadAdmob(placementId: String) {
        if (!admobAd!!.isLoaded()) {
            admobAd?.loadAd(placementId, AdRequest.Builder().build())
        }
    }

    fun setReady(value: Boolean) {
        ready = value
    }

    /**
     * Success only logs; no ad is loaded here, so playVungle or reloadAllNetworks must request one
     * afterwards.
     */
    fun initVungle(appId: String) {
        Vungle.init(appId, appContext, object : InitCallback {
            override fun onSuccess() {
                Log.w(
                    logTag,
                    "Init vungle success, preload ad here"
                )
            }

            override fun onAutoCacheAdAvailable(placementId: String) {}
            override fun onError(throwable: Throwable) {
                throwable.printStackTrace()
            }
        })
    }

    val isReady: Boolean
        get() = ready

    fun setInitialized(initialized: Boolean) {
        this.initialized = initialized
    }

    fun isInitialized(): Boolean {
        return initialized
    }

    fun getFacebookAd(): com.facebook.ads.RewardedVideoAd? {
        return facebookAd
    }

    /**
     * Requests a Vungle load, not playback, and ignores its result; it does nothing until the
     * Vungle SDK reports initialized.
     */
    fun playVungle(placementId: String) {
        if (Vungle.isInitialized()) {
            Vungle.loadAd(placementId, EmptyVungleCallback())
        }
    }

    fun loadFacebookAd() {
        if (facebookAd != null) {
            facebookAd!!.loadAd()
        }
    }

    /**
     * Choose ad network to load when show bonus video ad fail
     */
    fun loadAdByNetwork(adNetworkSource: String) {
        // Any value that matches none of the AppLovin, Vungle or Facebook values, including the
        // AdMob value, falls through to an AdMob load.
        if (adNetworkSource == AdType.APPLOVIN.getValue()) {
            preloadAppLovin()
        } else if (adNetworkSource == AdType.VUNGLE.getValue()) {
            playVungle(AdSlots.mainVungle.placementId)
        } else if (adNetworkSource == AdType.FACEBOOK.getValue()) {
            loadFacebookAd()
        } else {
            loadAdmob(AdSlots.mainAdMob.placementId)
        }
    }

    /**
     * Uses the same fallback as loadAdByNetwork: an unmatched value returns the AdMob slot config.
     */
    fun getAdConfig(value: String): VideoRewardModel {
        val model: VideoRewardModel
        if (value == AdType.FACEBOOK.getValue()) {
            model = AdSlots.mainFacebook
        } else if (value == AdType.APPLOVIN.getValue()) {
            model = AdSlots.mainAppLovin
        } else if (value == AdType.VUNGLE.getValue()) {
            model = AdSlots.mainVungle
        } else {
            model = AdSlots.mainAdMob
        }
        return model
    }

    fun showFacebook() {
        // When the ad is missing or not loaded, the listener is told the attempt is finished and
        // no reload is requested here.
        if (facebookAd == null || !facebookAd!!.isAdLoaded()) {
            listener?.onAdFinished()
            return
        }
        // An invalidated ad is not shown; it only ends the attempt.
        if (facebookAd!!.isAdInvalidated()) {
            listener?.onAdFinished()
            return
        }

        if (facebookAd != null && facebookAd!!.isAdLoaded()) {
            facebookAd!!.show()
        }
    }

    fun showAdmob() {
        if (admobAd != null) {
            if (admobAd!!.isLoaded) {
                admobAd!!.show()
            } else {
                // If the ad is not loaded, a load is requested only when a placement id is set,
                // and the listener is still told the attempt finished. If admobAd is null, nothing
                // happens and the listener is not notified.
                if (!TextUtils.isEmpty(AdSlots.mainAdMob.placementId)) {
                    loadAdmob(AdSlots.mainAdMob.placementId)
                }
                listener?.onAdFinished()
            }
        }
    }

    /**
     * Must run before showAppLovin and isAppLovinAvailable, which dereference applovinAd with !!.
     * preloadAppLovin silently does nothing without it.
     */
    fun createAppLovinAd() {
        applovinAd = AppLovinIncentivizedInterstitial.create(appContext)
    }

    fun preloadAppLovin() {
        applovinAd?.preload(appLovinLoadListener)
    }

    fun showAppLovin() {
        // When no ad is ready, a preload is started and the attempt ends immediately rather than
        // waiting for it.
        if (applovinAd!!.isAdReadyToDisplay()) {
            applovinAd?.show(appContext, applovinRewardCallback)
        } else {
            preloadAppLovin()
            listener?.onAdFinished()
        }
    }

    fun showVungle() {
        // When Vungle cannot play, a load is requested for a later attempt and the current one
        // ends.
        if (Vungle.canPlayAd(AdSlots.mainVungle.placementId)) {
            Vungle.playAd(AdSlots.mainVungle.placementId, null, vungleCallback)
        } else {
            playVungle(AdSlots.mainVungle.placementId)
            listener?.onAdFinished()
        }
    }

    /**
     * Fixed priority order: AdMob, then Facebook, then AppLovin, then Vungle. For example, if
     * AdMob's countdown is not zero and Facebook's ad is loaded with a zero countdown, Facebook is
     * chosen. Returns false only when all four fail.
     */
    fun selectAvailableNetwork(): Boolean {
        if (isAdmobAvailable) {
            selectedNetwork = AdType.ADMOB.getValue()
        } else if (isFacebookAvailable) {
            selectedNetwork = AdType.FACEBOOK.getValue()
        } else if (isAppLovinAvailable) {
            selectedNetwork = AdType.APPLOVIN.getValue()
        } else if (isVungleAvailable) {
            selectedNetwork = AdType.VUNGLE.getValue()
        } else {
            selectedNetwork = ""
            return false
        }
        return true
    }

    /**
     * A network counts as available only when its slot countdownSec is exactly 0 and its ad is
     * loaded; any non-zero countdown excludes it.
     */
    val isAdmobAvailable: Boolean
        get() = AdSlots.mainAdMob != null && AdSlots.mainAdMob.countdownSec == 0 && admobAd != null
                && admobAd!!.isLoaded
    val isFacebookAvailable: Boolean
        get() = AdSlots.mainFacebook != null && AdSlots.mainFacebook.countdownSec == 0 && facebookAd != null
                && facebookAd!!.isAdLoaded()
    /**
     * Unlike the other checks, this one does not test applovinAd for null, so createAppLovinAd
     * must have run first.
     */
    val isAppLovinAvailable: Boolean
        get() = AdSlots.mainAppLovin != null && AdSlots.mainAppLovin.countdownSec == 0 && applovinAd!!.isAdReadyToDisplay()
    val isVungleAvailable: Boolean
        get() = (AdSlots.mainVungle != null && AdSlots.mainVungle.countdownSec == 0
                && Vungle.canPlayAd(AdSlots.mainVungle.placementId))

    /**
     * AdMob skips its own request when already loaded, and Facebook is reloaded only when not
     * loaded. AppLovin and Vungle are always asked to load.
     */
    fun reloadAllNetworks() {
        if (AdSlots.mainAdMob != null) {
            loadAdmob(AdSlots.mainAdMob.placementId)
        }
        if (AdSlots.mainFacebook != null && getFacebookAd() != null && !getFacebookAd()!!.isAdLoaded()) {
            loadFacebookAd()
        }
        if (AdSlots.mainAppLovin != null) {
            preloadAppLovin()
        }
        if (AdSlots.mainVungle != null) {
            playVungle(AdSlots.mainVungle.placementId)
        }
    }

    private val vungleCallback: PlayAdCallback = object : PlayAdCallback {
        // A playback error only requests a fresh Vungle load; the listener is not notified.
        override fun onError(s: String, throwable: Throwable) {
            //handle adPlayCallback error
            loadAdByNetwork(AdType.VUNGLE.getValue())
        }

        override fun onAdStart(s: String) {}
        override fun onAdEnd(placementReferenceId: String, isSuccessfulView: Boolean, isCTAClicked: Boolean) {
            // Only a successful view grants the reward; an unsuccessful view ends without any
            // listener call.
            if (isSuccessfulView) {
                //reward users here
                listener?.onAdShown(AdType.VUNGLE.getValue())

                reloadAllNetworks()
            }
        }
    }

    /* Admob Bonus Ad */
    private val admobListener: com.google.android.gms.ads.reward.RewardedVideoAdListener =
        object : com.google.android.gms.ads.reward.RewardedVideoAdListener {
            override fun onRewardedVideoAdLoaded() {}

            override fun onRewardedVideoAdOpened() {}
            override fun onRewardedVideoStarted() {}
            // Trace: onRewarded sets the flag, then close calls onAdShown, reloads every network
            // and clears the flag. A close without a reward calls onAdLoadFailed instead. Both
            // cases finish with an AdMob load request.
            override fun onRewardedVideoAdClosed() {
                //Check reward is granted or not
                if (rewardGranted) {
                    listener?.onAdShown(AdType.ADMOB.getValue())

                    //reload other networks
                    reloadAllNetworks()
                    // Clearing the flag here keeps the next close from granting a reward that was
                    // not earned.
                    rewardGranted = false
                } else {
                    //notify for not showing ads
                    listener?.onAdLoadFailed()
                }

                //reload Admob ad
                loadAdByNetwork(AdType.ADMOB.getValue())
            }

            // Either this callback or onRewardedVideoCompleted is enough to mark the reward as
            // granted.
            override fun onRewarded(reward: RewardItem) {
                //Grant reward to users
                rewardGranted = true
            }

            override fun onRewardedVideoAdLeftApplication() {}
            override fun onRewardedVideoAdFailedToLoad(i: Int) {
                Log.w(logTag, "onError Abmod: $i")
            }

            // Same effect as onRewarded; setting the flag twice is harmless.
            override fun onRewardedVideoCompleted() {
                //Grant reward to users
                rewardGranted = true
            }
        }

    /* Facebook Bonus Ad */
    private val facebookListener: com.facebook.ads.RewardedVideoAdExtendedListener =
        object : com.facebook.ads.RewardedVideoAdExtendedListener {
            // Facebook grants the reward when the video completes, not when it closes, so
            // onRewardedVideoClosed has nothing left to do.
            override fun onRewardedVideoCompleted() {
                //Grant reward to users
                listener?.onAdShown(AdType.FACEBOOK.getValue())

                //reload all networks
                reloadAllNetworks()
            }

            override fun onRewardedVideoClosed() {}

            override fun onRewardedVideoActivityDestroyed() {}
            override fun onError(ad: com.facebook.ads.Ad, error: com.facebook.ads.AdError) {
                Log.w(logTag, "onError Facebook: " + error.getErrorCode())
                // A reload is requested only when the ad still reports loaded; otherwise the error
                // is only logged.
                if (getFacebookAd()!!.isAdLoaded()) {
                    loadAdByNetwork(AdType.FACEBOOK.getValue())
                }
            }

            override fun onAdLoaded(ad: com.facebook.ads.Ad) {}
            override fun onAdClicked(ad: com.facebook.ads.Ad) {}
            override fun onLoggingImpression(ad: com.facebook.ads.Ad) {}
        }

    /* Vungle Bonus Ad */
    class EmptyVungleCallback : LoadAdCallback {
        /**
         * Load results are ignored; readiness is checked later through Vungle.canPlayAd.
         */
        override fun onAdLoad(placementReferenceId: String) {}
        override fun onError(placementReferenceId: String, throwable: Throwable) {}
    }

    /* AppLovin Bonus Ad */
    private val appLovinLoadListener: com.applovin.sdk.AppLovinAdLoadListener =
        object : com.applovin.sdk.AppLovinAdLoadListener {
            // Only logs; readiness is checked later through isAdReadyToDisplay.
            override fun adReceived(ad: com.applovin.sdk.AppLovinAd) {
                Log.w(logTag, "adReceived AppLovin")
            }

            override fun failedToReceiveAd(errorCode: Int) {
                Log.w(logTag, "Fail to load AppLovin ads: $errorCode")
            }
        }
    private val applovinRewardCallback: com.applovin.sdk.AppLovinAdRewardListener =
        object : com.applovin.sdk.AppLovinAdRewardListener {
            // These outcomes grant no reward and do not notify the listener.
            override fun userOverQuota(
                zone: com.applovin.sdk.AppLovinAd,
                parameters: Map<String, String>
            ) {
            }

            override fun validationRequestFailed(
                zone: com.applovin.sdk.AppLovinAd,
                responseCode: Int
            ) {
            }

            override fun userRewardRejected(
                zone: com.applovin.sdk.AppLovinAd,
                parameters: Map<String, String>
            ) {
            }

            override fun userDeclinedToViewAd(zone: com.applovin.sdk.AppLovinAd) {}
            // Only this verification grants the AppLovin reward and triggers reloads of every
            // network.
            override fun userRewardVerified(
                zone: com.applovin.sdk.AppLovinAd,
                parameters: Map<String, String>
            ) {
                //grant reward
                listener?.onAdShown(AdType.APPLOVIN.getValue())

                //reload all networks
                reloadAllNetworks()
            }
        }

    /**
     * The init block runs after the property initializers above it. By then the listener objects
     * exist and appContext holds the context before any method can be called.
     */
    init {
        appContext = context
        AppLovinSdk.initializeSdk(appContext)
    }
}
