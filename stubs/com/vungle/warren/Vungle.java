// Stand-in for Vungle (com.vungle.warren): init succeeds, a placement loads at once, and playing it
// runs to the end (a successful view). Callbacks are posted to the main thread.
package com.vungle.warren;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class Vungle {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Set<String> loaded = new HashSet<>();
    private static boolean initialized;

    public static void init(String appId, Context context, InitCallback callback) {
        // Init always succeeds; appId and context are ignored.
        MAIN.post(() -> {
            initialized = true;
            if (callback != null) callback.onSuccess();
        });
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void loadAd(String placementId, LoadAdCallback callback) {
        MAIN.post(() -> {
            loaded.add(placementId);
            if (callback != null) callback.onAdLoad(placementId);
        });
    }

    public static boolean canPlayAd(String placementId) {
        return loaded.contains(placementId);
    }

    public static void playAd(String placementId, AdConfig settings, PlayAdCallback callback) {
        if (!loaded.remove(placementId)) {
            if (callback != null) MAIN.post(() -> callback.onError(placementId, new IllegalStateException("not loaded")));
            return;
        }
        // No ad is shown: the play is reported as started and then completed at once, with no
        // click-through.
        MAIN.post(() -> {
            if (callback == null) return;
            callback.onAdStart(placementId);
            callback.onAdEnd(placementId, true, false);
        });
    }
}
