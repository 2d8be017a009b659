// Stand-in for the IMA SDK (com.google.ads.interactivemedia.v3).
package com.google.ads.interactivemedia.v3.api;

public class AdEvent {
    /**
     * IMA defines many more event types.
     */
    public enum AdEventType {LOADED, CONTENT_PAUSE_REQUESTED, CONTENT_RESUME_REQUESTED, ALL_ADS_COMPLETED}

    public interface AdEventListener {
        void onAdEvent(AdEvent adEvent);
    }

    private final AdEventType type;

    AdEvent(AdEventType type) {
        this.type = type;
    }

    public AdEventType getType() {
        return type;
    }
}
