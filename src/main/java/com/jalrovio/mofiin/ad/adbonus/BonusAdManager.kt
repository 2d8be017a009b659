/*
 * Wraps four rewarded-video ad networks (AdMob, Facebook Audience Network, AppLovin and Vungle)
 * behind one manager that loads, checks and shows ads and reports outcomes to a single
 * AdBonusCallback. The constructor initializes the AppLovin SDK and builds one listener per
 * network; callers must then create each network's ad object (initAdmobAd, initFacebookAd,
 * createAppLovinAd, initVungle) before loading or showing. selectAvailableNetwork picks the first
 * ready network in a fixed priority and stores it in currentNetwork, where readiness always
 * requires the slot's countdownSec to be zero. After a completed view the listeners call
 * onAdLoaded with that network's value, and most of them then refill caches through reloadAds.
 */
package com.jalrovio.mofiin.ad.adbonus

import android.content.Context
import com.applovin.adview.AppLovinIncentivizedInterstitial
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdLoadListener
import com.applovin.sdk.AppLovinAdRewardListener
import com.applovin.sdk.AppLovinSdk
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.RewardedVideoAd
import com.facebook.ads.RewardedVideoAdExtendedListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.vungle.warren.Vungle
import com.vungle.warren.InitCallback
import com.vungle.warren.LoadAdCallback
import com.vungle.warren.PlayAdCallback
import com.jalrovio.mofiin.ad.AdType
import com.jalrovio.mofiin.ad.VideoRewardModel
import com.jalrovio.mofiin.shared.AdSlots

class BonusAdManager(context: Context) {

    private var context: Context
    private var listener: AdBonusCallback? = null
    /**
     * Set only through setInitialized; the class stores this flag for callers and never sets it
     * itself.
     */
    private var initialized = false
    private var ready = false
    /**
     * When true, AdMob's load callback shows the ad at once; it is cleared again on close or on a
     * failed load.
     */
    private var showWhenLoaded = false
    /**
     * Set by AdMob's reward and completion callbacks, then read and reset when the ad closes.
     */
    private var rewardEarned = false


    /**
     * An empty string means no network is ready; only selectAvailableNetwork assigns it.
     */
    private var currentNetwork: String = ""


    /**
     * Facebook ad
     */
    private var facebookRewardedAd: RewardedVideoAd? = null


    /**
     * Admob ad
     */
    private var admobRewardedAd: com.google.android.gms.ads.reward.RewardedVideoAd? = null
    /**
     * These lateinit listeners are all assigned in init, so they exist before any public method
     * can run.
     */
    private lateinit var admobListener: com.google.android.gms.ads.reward.RewardedVideoAdListener


    /**
     * Vungle ad
     */
    private lateinit var vungleListener: PlayAdCallback

    /**
     * AppLovin ad
     */
    private var appLovinInterstitial: AppLovinIncentivizedInterstitial? = null
    private lateinit var appLovinListener: AppLovinAdRewardListener

    private lateinit var facebookListener: RewardedVideoAdExtendedListener


    init {
        this.context = context
        // The SDK is initialized here so that createAppLovinAd can be called afterwards.
        AppLovinSdk.initializeSdk(this.context)

        facebookListener = object : RewardedVideoAdExtendedListener {
            override fun onError(ad: Ad, adError: AdError) {
                if (getFacebookAd()!!.isAdLoaded) { //still available do reload
                    loadAdForNetwork(AdType.FACEBOOK.value)
                }
            }

            override fun onAdLoaded(ad: Ad) {

            }

            override fun onAdClicked(ad: Ad) {

            }

            override fun onLoggingImpression(ad: Ad) {

            }

            override fun onRewardedVideoClosed() {
            }

            // A finished Facebook video is reported with the FACEBOOK value, then every network's
            // cache is refreshed.
            override fun onRewardedVideoCompleted() {
                listener?.onAdLoaded(AdType.FACEBOOK.value)
                reloadAds()
            }

            override fun onRewardedVideoActivityDestroyed() {
            }
        }


        /**
         * Admob listener
         */
        admobListener = object : com.google.android.gms.ads.reward.RewardedVideoAdListener {
            // Both this and onRewardedVideoCompleted set the flag, so either event counts as
            // earned.
            override fun onRewarded(rewardItem: com.google.android.gms.ads.reward.RewardItem) {
                rewardEarned = true
            }

            // Clearing showWhenLoaded stops a later load from auto-showing; the flag then picks
            // the callback and is reset so the next view starts from false.
            override fun onRewardedVideoAdClosed() {
                setShowWhenLoaded(false)

                if (rewardEarned) {
                    listener?.onAdLoaded(AdType.ADMOB.value)
                    rewardEarned = false
                } else {
                    listener?.onRewardGranted()
                }
            }

            override fun onRewardedVideoAdLeftApplication() {

            }

            // Reporting onAdClosed on a failed load lets the caller stop waiting for an ad that
            // will not appear.
            override fun onRewardedVideoAdFailedToLoad(errorCode: Int) {
                setShowWhenLoaded(false)
                listener?.onAdClosed()
            }

            override fun onRewardedVideoCompleted() {
                rewardEarned = true

            }

            // This is the deferred-show path: the caller sets showWhenLoaded(true), then calls
            // loadAdmobAd, and the ad plays as soon as it arrives.
            override fun onRewardedVideoAdLoaded() {
                if (isShowWhenLoaded()) {
                    admobRewardedAd?.show()
                }
            }

            override fun onRewardedVideoAdOpened() {

            }

            override fun onRewardedVideoStarted() {
            }
        }


        /**
         * Vungle listener
         */
        vungleListener = object : PlayAdCallback {
            override fun onAdEnd(placementReferenceId: String, completed: Boolean, clicked: Boolean) {
                // Only completed plays are reported; a skipped Vungle ad produces no callback.
                when (completed) {
                    true -> { //completed

                        listener?.onAdLoaded(AdType.VUNGLE.value)
                        reloadAds()
                    }
                    else -> {

                    }
                }
            }

            override fun onAdStart(placementReferenceId: String) {

            }

            // A play error triggers a fresh load for the Vungle placement.
            override fun onError(placementReferenceId: String, throwable: Throwable) {
                loadAdForNetwork(AdType.VUNGLE.value)
            }
        }


        appLovinListener = object : AppLovinAdRewardListener {
            override fun userDeclinedToViewAd(appLovinAd: AppLovinAd) {

            }

            override fun userOverQuota(appLovinAd: AppLovinAd, map: Map<String, String>) {

            }

            override fun userRewardRejected(appLovinAd: AppLovinAd, map: Map<String, String>) {
            }

            // The AppLovin reward is reported only once the reward is verified, followed by a
            // cache refresh.
            override fun userRewardVerified(appLovinAd: AppLovinAd, map: Map<String, String>) {

                listener?.onAdLoaded(AdType.APPLOVIN.value)
                reloadAds()
            }

            override fun validationRequestFailed(appLovinAd: AppLovinAd, errorCode: Int) {
            }

        }


    }


    /**
     * These load listeners do nothing, so load results are seen only by polling isAdReadyToDisplay
     * or canPlayAd.
     */
    private class AppLovinPreloadListener : AppLovinAdLoadListener {
        override fun adReceived(appLovinAd: AppLovinAd) {
        }

        override fun failedToReceiveAd(errorCode: Int) {
        }

    }


    private class VungleInitListener : InitCallback {

        override fun onSuccess() {
        }

        override fun onAutoCacheAdAvailable(placementId: String) {
        }

        override fun onError(throwable: Throwable) {
            throwable.printStackTrace()
        }

    }

    private class VungleLoadListener : LoadAdCallback {
        override fun onError(placementReferenceId: String, throwable: Throwable) {
        }

        override fun onAdLoad(placementReferenceId: String) {
        }

    }


    /**
     * Vungle functions
     */
    fun initVungle(appId: String) {
        Vungle.init(appId, context, VungleInitListener())
    }

    /**
     * If Vungle.init has not finished, the load request is skipped without any callback.
     */
    fun loadVungleAd(placementId: String) {
        if (Vungle.isInitialized()) {
            Vungle.loadAd(placementId, VungleLoadListener())
        }
    }


    /**
     * General methods
     */
    fun selectAvailableNetwork(): Boolean {
        // The order sets the priority: with AdMob's countdownSec at 5 and a loaded Facebook ad at
        // 0, the result is FACEBOOK.
        currentNetwork = when {
            isAdmobReady() -> AdType.ADMOB.value
            isFacebookReady() -> AdType.FACEBOOK.value
            isAppLovinReady() -> AdType.APPLOVIN.value
            isVungleReady() -> AdType.VUNGLE.value
            else -> {
                ""
            }
        }


        return if (currentNetwork != "") true else false
    }

    /**
     * Facebook, AppLovin and Vungle map to their own slots, and any other value, AdMob included,
     * maps to articleAdMob.
     */
    fun getNetworkItem(value: String): VideoRewardModel {

        return when (value) {
            AdType.FACEBOOK.value -> {
                AdSlots.articleFacebook

            }
            AdType.APPLOVIN.value -> {
                AdSlots.articleAppLovin
            }
            AdType.VUNGLE.value -> {
                AdSlots.articleVungle
            }
            else -> {
                AdSlots.articleAdMob
            }
        }
    }

    /**
     * Any value other than FACEBOOK or APPLOVIN falls through to the Vungle load.
     */
    fun loadAdForNetwork(adNetworkSource: String) {
        when (adNetworkSource) {
            AdType.FACEBOOK.value -> {
                loadFacebookAd()
            }
            AdType.APPLOVIN.value -> {
                preloadAppLovin()
            }
            else -> {
                loadVungleAd(AdSlots.articleVungle.placementId)
            }
        }
    }

    /**
     * AdMob is not reloaded here; Facebook loads only when its ad object exists and holds no ad,
     * while AppLovin and Vungle are always requested.
     */
    fun reloadAds() {
        if (AdSlots.articleFacebook != null) {
            if (getFacebookAd() != null) {
                if (!getFacebookAd()!!.isAdLoaded) {
                    loadFacebookAd()
                }
            }
        }


        if (AdSlots.articleAppLovin != null) {
            preloadAppLovin()

        }


        if (AdSlots.articleVungle != null) {
            loadVungleAd(AdSlots.articleVungle.placementId)
        }


    }


    /**
     * Admob methods
     */
    fun initAdmobAd(ctx: Context) {
        // This must run before loadAdmobAd; otherwise the safe calls there do nothing.
        admobRewardedAd = MobileAds.getRewardedVideoAdInstance(ctx)
    }


    fun resumeAdmob(ctx: Context) {
        admobRewardedAd?.resume(ctx)
    }


    fun pauseAdmob(ctx: Context) {
        admobRewardedAd?.pause(ctx)
    }

    fun destroyAdmob(ctx: Context) {
        admobRewardedAd?.destroy(ctx)
    }

    /**
     * AdMob readiness depends only on the slot countdown, not on whether an ad has loaded.
     */
    fun isAdmobReady(): Boolean {
        return if (AdSlots.articleAdMob != null) {
            AdSlots.articleAdMob.countdownSec == 0
        } else {
            false
        }
    }

    fun loadAdmobAd() {
        // The listener is attached on every load, so the callbacks are in place before loadAd
        // returns.
        admobRewardedAd?.rewardedVideoAdListener = admobListener

        admobRewardedAd?.loadAd(
            AdSlots.articleAdMob.placementId,
            AdRequest.Builder().build()
        )
    }


    /**
     * Facebook methods
     */
    fun initFacebookAd(ctx: Context, placementId:String) {

        // The placement id comes from the caller, and the shared listener is attached straight
        // away.
        facebookRewardedAd = RewardedVideoAd(
            ctx,
            placementId
        )

        facebookRewardedAd?.setAdListener(facebookListener)

    }

    fun getFacebookAd(): RewardedVideoAd?{
        return facebookRewardedAd
    }


    fun isFacebookReady(): Boolean {
        return if (AdSlots.articleFacebook != null) {
            // This needs a zero countdown, an existing ad object and a loaded ad; any missing part
            // gives false.
            if (AdSlots.articleFacebook.countdownSec == 0 && facebookRewardedAd != null) {
                facebookRewardedAd?.isAdLoaded() ?: false
            } else (false)
        } else {
            false
        }
    }

    fun loadFacebookAd() {
        facebookRewardedAd?.loadAd()
    }


    /**
     * If no ad is loaded, a load starts and onAdClosed tells the caller that nothing will play; a
     * null ad object does nothing.
     */
    fun showFacebookAd() {
        facebookRewardedAd?.let {
            if (it.isAdLoaded) {
                it.show()
            } else {
                loadFacebookAd()
                listener?.onAdClosed()
            }
        }
    }

    /**
     * Setting the field to null makes isFacebookReady return false until initFacebookAd runs
     * again.
     */
    fun destroyFacebookAd() {
        facebookRewardedAd?.destroy()
        facebookRewardedAd = null

    }


    /**
     * AppLovin methods
     */
    fun createAppLovinAd() {
        appLovinInterstitial = AppLovinIncentivizedInterstitial.create(context)
    }


    fun isAppLovinReady(): Boolean {
        return if (AdSlots.articleAppLovin != null) {
            // createAppLovinAd must have run first, because the interstitial is dereferenced with
            // !!.
            if (AdSlots.articleAppLovin.countdownSec == 0 && appLovinInterstitial!!.isAdReadyToDisplay) {
                true
            } else {
                false
            }
        } else {
            false
        }
    }

    fun preloadAppLovin() {
        appLovinInterstitial?.preload(AppLovinPreloadListener())
    }

    /**
     * As with the other networks, a show with no ad ready starts a preload and reports onAdClosed
     * instead.
     */
    fun showAppLovinAd() {

        if (appLovinInterstitial!!.isAdReadyToDisplay) {
            appLovinInterstitial?.show(context, appLovinListener)
        } else {
            preloadAppLovin()
            listener?.onAdClosed()
        }
    }


    /**
     * Vungle methods
     */
    fun isVungleReady(): Boolean {
        return if (AdSlots.articleVungle != null) {
            // canPlayAd checks that an ad for this placement is cached locally.
            if (AdSlots.articleVungle.countdownSec == 0 && Vungle.canPlayAd(AdSlots.articleVungle.placementId)) {
                true
            } else {
                false
            }

        } else {
            false
        }
    }


    /**
     * The same placement id from AdSlots is used for checking, playing and reloading.
     */
    fun showVungleAd() {
        if (Vungle.canPlayAd(AdSlots.articleVungle.placementId)) {
            Vungle.playAd(AdSlots.articleVungle.placementId, null, vungleListener)

        } else {
            loadVungleAd(AdSlots.articleVungle.placementId)
            listener?.onAdClosed()
        }

    }

    /**
     * Only one callback is held, so setting another one redirects every later event from all four
     * networks.
     */
    fun setListener(callback: AdBonusCallback) {
        listener = callback
    }


    fun setReady(value: Boolean) {
        ready = value
    }

    fun setInitialized(initialized: Boolean) {
        this.initialized = initialized
    }

    fun isInitialized(): Boolean {
        return initialized
    }

    fun setShowWhenLoaded(showWhenLoaded: Boolean) {
        this.showWhenLoaded = showWhenLoaded
    }

    fun isShowWhenLoaded(): Boolean {
        return showWhenLoaded
    }

    fun getCurrentNetwork(): String{
        return currentNetwork
    }


}
