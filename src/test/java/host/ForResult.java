/*
 * Stands in for the screen an activity started for result, so tests can act on it and return its
 * result. open pops the caller's latest for-result intent and shows that activity, finish delivers
 * the screen's result code and data to the caller, and answer does both at once. finish must
 * follow open on the same pair, since the screen's own intent is what the caller is matched on.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.robolectric.shadows.ShadowActivity;

/**
 * Plays the screen that an activity started for result (e.g. the Facebook login screen or a
 * picker) and hands its result back to the caller, as Android does when that screen finishes.
 */
public final class ForResult {

    private ForResult() {
    }

    /** Opens the last screen that {@code caller} started for result. */
    public static Activity open(Activity caller) {
        // Takes the latest for-result intent off the caller's queue, so a second call opens the
        // one before it.
        return AppHost.show(shadowOf(caller).getNextStartedActivityForResult().intent);
    }

    /** Hands {@code caller} the result that {@code screen} (opened by {@link #open}) has set. */
    public static void finish(Activity caller, Activity screen) {
        ShadowActivity shadow = shadowOf(screen);
        // Robolectric matches the screen's intent to find the request code; a screen that never
        // set a result hands back RESULT_CANCELED.
        shadowOf(caller).receiveResult(screen.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
    }

    /** Opens the screen and hands its result back at once (for screens that answer in onCreate). */
    public static Activity answer(Activity caller) {
        Activity screen = open(caller);
        // The result is read right after setup, so only a result set while the screen is created,
        // started and resumed reaches the caller.
        finish(caller, screen);
        return screen;
    }
}
