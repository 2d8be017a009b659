// Stand-in for the IMA SDK (com.google.ads.interactivemedia.v3): every request loads an ads manager
// holding one ad. Listener calls are posted to the main thread.
package com.google.ads.interactivemedia.v3.api;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class AdsLoader {
    public interface AdsLoadedListener {
        void onAdsManagerLoaded(AdsManagerLoadedEvent event);
    }

    private final List<AdErrorEvent.AdErrorListener> errorListeners = new ArrayList<>();
    private final List<AdsLoadedListener> loadedListeners = new ArrayList<>();

    AdsLoader() {
    }

    public void addAdErrorListener(AdErrorEvent.AdErrorListener listener) {
        errorListeners.add(listener);
    }

    public void addAdsLoadedListener(AdsLoadedListener listener) {
        loadedListeners.add(listener);
    }

    /**
     * Error listeners are never called here, while IMA reports load failures to them.
     */
    public void requestAds(AdsRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            AdsManagerLoadedEvent event = new AdsManagerLoadedEvent(new AdsManager());
            for (AdsLoadedListener listener : loadedListeners) listener.onAdsManagerLoaded(event);
        });
    }

    public void contentComplete() {
    }
}
