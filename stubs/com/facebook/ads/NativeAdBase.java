// Stand-in for Facebook Audience Network (com.facebook.ads): a native ad that loads at once with
// fixed sample texts. Listener calls are posted to the main thread.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

public abstract class NativeAdBase implements Ad {
    public enum MediaCacheFlag {NONE, ALL}

    private final Handler main = new Handler(Looper.getMainLooper());
    private NativeAdListener listener;
    boolean loaded;
    private boolean destroyed;

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void loadAd() {
        // The load always succeeds unless destroy came first, so onError and onMediaDownloaded are
        // never called here.
        main.post(() -> {
            loaded = !destroyed;
            if (loaded && listener != null) listener.onAdLoaded(this);
        });
    }

    @Override
    public boolean isAdInvalidated() {
        return destroyed;
    }

    @Override
    public void destroy() {
        destroyed = true;
        loaded = false;
    }

    public String getAdHeadline() {
        return loaded ? "Sample ad" : null;
    }

    public String getAdBodyText() {
        return loaded ? "Sample ad text" : null;
    }

    public String getAdCallToAction() {
        return loaded ? "Open" : null;
    }

    public String getAdSocialContext() {
        return loaded ? "Sponsored" : null;
    }

    public String getAdChoicesImageUrl() {
        return null;
    }

    public void unregisterView() {
    }
}
