// Stand-in for the IMA SDK (com.google.ads.interactivemedia.v3).
package com.google.ads.interactivemedia.v3.api;

/**
 * Lacks getUserRequestContext and getStreamManager.
 */
public class AdsManagerLoadedEvent {
    private final AdsManager adsManager;

    AdsManagerLoadedEvent(AdsManager adsManager) {
        this.adsManager = adsManager;
    }

    public AdsManager getAdsManager() {
        return adsManager;
    }
}
