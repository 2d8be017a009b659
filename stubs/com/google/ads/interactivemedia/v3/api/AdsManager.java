// Stand-in for the IMA SDK (com.google.ads.interactivemedia.v3): init() loads the ad; start() plays
// it through (content paused, content resumed, all ads completed).
// Events are posted to the main thread.
package com.google.ads.interactivemedia.v3.api;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class AdsManager {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<AdErrorEvent.AdErrorListener> errorListeners = new ArrayList<>();
    private final List<AdEvent.AdEventListener> eventListeners = new ArrayList<>();
    private boolean destroyed;

    AdsManager() {
    }

    public void addAdErrorListener(AdErrorEvent.AdErrorListener listener) {
        errorListeners.add(listener);
    }

    public void addAdEventListener(AdEvent.AdEventListener listener) {
        eventListeners.add(listener);
    }

    public void init() {
        post(AdEvent.AdEventType.LOADED);
    }

    public void start() {
        // Only these three events are sent and error listeners are never called, while IMA also
        // reports STARTED and COMPLETED as the ad plays.
        post(AdEvent.AdEventType.CONTENT_PAUSE_REQUESTED,
                AdEvent.AdEventType.CONTENT_RESUME_REQUESTED, AdEvent.AdEventType.ALL_ADS_COMPLETED);
    }

    public void destroy() {
        destroyed = true;
    }

    private void post(AdEvent.AdEventType... types) {
        main.post(() -> {
            for (AdEvent.AdEventType type : types) {
                for (AdEvent.AdEventListener listener : new ArrayList<>(eventListeners)) {
                    if (destroyed) return;
                    listener.onAdEvent(new AdEvent(type));
                }
            }
        });
    }
}
