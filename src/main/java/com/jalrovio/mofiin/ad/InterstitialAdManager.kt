package com.jalrovio.mofiin.ad

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.provider.Settings
import android.support.v4.content.LocalBroadcastManager
import android.util.Log
import com.facebook.ads.AdSettings
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener
import com.jalrovio.mofiin.R
import com.jalrovio.mofiin.app.MApplication

class InterstitialAdManager(private val context: Context) {
    /**
     * The receiver is registered on construction, so every instance needs a matching
     * unregisterReceiver call.
     */
    private val interstitialAd: InterstitialAd = InterstitialAd(context, context.getString(R.string.fb_interstitial_ads))
    private var overlayPending: Boolean = false
    private val serviceIntent: Intent = Intent(context, CountdownTimerShowAdsService::class.java)
    private val timerReceiver: TimerReceiver = TimerReceiver()
    private val logTag: String  = MApplication::class.java.name

    private inner class TimerReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The ad is shown from here only when showAd deferred it to the countdown service.
            if (overlayPending) {
                if (!interstitialAd.isAdInvalidated) { interstitialAd.show() }
            }
        }
    }

    init {
        registerReceiver()
    }

/**
* @return the serviceIntent
*/
    fun getServiceIntent(): Intent {
        return serviceIntent
    }

    fun setAdListener(listener: InterstitialAdListener) {
        interstitialAd.setAdListener(listener)
    }

    fun loadAd() {
        // Integration errors are reported through the ad listener instead of being thrown.
        AdSettings.setIntegrationErrorMode(AdSettings.IntegrationErrorMode.INTEGRATION_ERROR_CALLBACK_MODE)
        interstitialAd.loadAd()
    }

    fun showAd() {
        if (interstitialAd.isAdLoaded) {
            // Settings.canDrawOverlays exists only from API 23. Older versions show the ad
            // immediately.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Log.d(logTag,"Can draw overlays: ${Settings.canDrawOverlays(context)}")
                if (Settings.canDrawOverlays(context)) {
                    // The show is deferred until the service broadcasts "Timer".
                    overlayPending = true
                    // The receiver is dropped when the app goes to the background; listen again.
                    registerReceiver()
                    context.startService(serviceIntent)
                } else interstitialAd.show()
            } else             interstitialAd.show()}
    }

    private fun registerReceiver() {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(timerReceiver)
        LocalBroadcastManager.getInstance(context).registerReceiver(timerReceiver, IntentFilter("Timer"))
    }

    fun unregisterReceiver() {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(timerReceiver)
    }
}
