/*
 * Activity lifecycle callbacks drive two flags on the main-thread handler: a resume sets
 * foreground and cancels any pending check, while a pause posts a delayed check that switches to
 * background only if no resume came in between. Listeners hear only real changes, never a repeat
 * of the current state. init must run once with the application before listeners are added.
 */
package com.jalrovio.mofiin.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tracks whether any activity of the app is resumed. The app counts as in the background once no
 * activity has been resumed for CHECK_DELAY ms after a pause, so moving between two activities does
 * not report a background/foreground pair.
 */
public class Foreground implements Application.ActivityLifecycleCallbacks {

    public interface Listener {
        void onBecameForeground();

        void onBecameBackground();
    }

    private static final long CHECK_DELAY = 500;
    /**
     * Single instance, replaced when init is called with a different application.
     */
    private static Foreground instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Copy-on-write, so a listener may be added while a notification loop is iterating.
     */
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Starts false, so the first resume after init reports foreground.
     */
    private boolean foreground = false;
    private boolean paused = true;
    /**
     * Last posted background check, kept so the next resume or pause can cancel it.
     */
    private Runnable check;

    private Application application;

    /**
     * Registers the tracker with the application on the first call; later calls for the same
     * application return the same instance.
     */
    public static Foreground init(Application application) {
        // A different application gets a fresh instance registered with it; the earlier instance
        // stays registered with its own application.
        if (instance == null || instance.application != application) {
            instance = new Foreground();
            instance.application = application;
            application.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        paused = false;
        // Reading the old flag before setting it means only a background-to-foreground change
        // notifies.
        boolean wasBackground = !foreground;
        foreground = true;
        // Cancelling the pending check is what keeps a quick pause then resume, as between two
        // activities, from reporting background.
        if (check != null) {
            handler.removeCallbacks(check);
        }
        if (wasBackground) {
            for (Listener listener : listeners) {
                listener.onBecameForeground();
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        paused = true;
        // Only one check is pending at a time; each pause restarts the 500 ms wait.
        if (check != null) {
            handler.removeCallbacks(check);
        }
        handler.postDelayed(check = () -> {
            // Both flags are tested when the check runs: a resume inside the delay clears paused,
            // and foreground stops a second background report.
            if (foreground && paused) {
                foreground = false;
                for (Listener listener : listeners) {
                    listener.onBecameBackground();
                }
            }
        }, CHECK_DELAY);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
