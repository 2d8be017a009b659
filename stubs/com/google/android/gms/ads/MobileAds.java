// Stand-in for Google Mobile Ads (com.google.android.gms.ads): the rewarded video ad loads at once
// and, when shown, plays to the end and grants its reward. Listener calls go to the main thread.
// Each call hands out its own instance, so each caller's listener gets its own ad's calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class MobileAds {
    public static void initialize(Context context, String applicationCode) {
        // Only logs the code; the library starts the ads SDK here.
        Log.d("MobileAds", "initialize " + applicationCode);
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        // The library returns a single shared instance instead.
        return new RewardedVideoAd() {
            private final Handler main = new Handler(Looper.getMainLooper());
            private RewardedVideoAdListener listener;
            private boolean loaded;

            @Override
            public void loadAd(String adUnitId, AdRequest request) {
                // Ad unit id and request are ignored, and onRewardedVideoAdFailedToLoad is never
                // called.
                main.post(() -> {
                    loaded = true;
                    if (listener != null) listener.onRewardedVideoAdLoaded();
                });
            }

            @Override
            public boolean isLoaded() {
                return loaded;
            }

            @Override
            public void show() {
                if (!loaded) return;
                loaded = false;
                main.post(() -> {
                    if (listener == null) return;
                    listener.onRewardedVideoAdOpened();
                    listener.onRewardedVideoStarted();
                    listener.onRewardedVideoCompleted();
                    // Fixed reward type and amount; the library takes them from the ad unit's
                    // settings.
                    listener.onRewarded(new RewardItem() {
                        @Override
                        public String getType() {
                            return "coins";
                        }

                        @Override
                        public int getAmount() {
                            return 1;
                        }
                    });
                    listener.onRewardedVideoAdClosed();
                });
            }

            @Override
            public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
                this.listener = listener;
            }

            @Override
            public RewardedVideoAdListener getRewardedVideoAdListener() {
                return listener;
            }

            @Override
            public void pause(Context context) {
            }

            @Override
            public void resume(Context context) {
            }

            @Override
            public void destroy(Context context) {
            }
        };
    }
}
