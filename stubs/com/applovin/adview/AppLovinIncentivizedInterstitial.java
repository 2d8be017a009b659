// Stand-in for AppLovin (com.applovin.adview): preload() loads at once; show() plays the ad to the
// end and reports the verified reward. Listener calls are posted to the main thread.
package com.applovin.adview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;

import java.util.HashMap;

public class AppLovinIncentivizedInterstitial {
    private final Handler main = new Handler(Looper.getMainLooper());
    private AppLovinAd ad;

    private AppLovinIncentivizedInterstitial() {
    }

    public static AppLovinIncentivizedInterstitial create(Context context) {
        return new AppLovinIncentivizedInterstitial();
    }

    public void preload(AppLovinAdLoadListener listener) {
        main.post(() -> {
            ad = new AppLovinAd() {
            };
            if (listener != null) listener.adReceived(ad);
        });
    }

    public boolean isAdReadyToDisplay() {
        return ad != null;
    }

    public void show(Context context, AppLovinAdRewardListener listener) {
        final AppLovinAd shown = ad;
        if (shown == null) return;
        ad = null;
        // No ad is displayed here; the reward is reported straight away, unlike AppLovin, whose
        // show() plays a full-screen ad first.
        main.post(() -> {
            if (listener != null) listener.userRewardVerified(shown, new HashMap<>());
        });
    }
}
