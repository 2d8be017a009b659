/*
 * Turns ButterKnife's debounced click handling back on by reflection, writing true into the
 * private "enabled" flag of DebouncingOnClickListener so the next tap in a fresh test is handled.
 */
package host;

import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;

/**
 * ButterKnife's click listeners ignore every tap after one until a runnable that the tap posted to
 * the view has run. Robolectric drops the main looper's queue between tests, so a test that ends
 * right after a tap would leave all taps of the later tests ignored: call {@link #enable()} before
 * each test.
 */
public final class Taps {

    private Taps() {
    }

    public static void enable() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            // The null receiver works because the flag is static and shared by every listener.
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            // A renamed or missing field fails the test setup here instead of leaving later taps
            // silently ignored.
            throw new IllegalStateException(e);
        }
    }
}
