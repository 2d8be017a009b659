package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;
import java.util.function.Consumer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import backendstub.BackendServer;

/**
 * The app's host here, standing in for the device: the backend stand-in runs on this machine,
 * Robolectric creates the Application from the manifest, and the host launches the launcher
 * activity and then each activity that the app starts, as Android would.
 */
public final class AppHost {
    private Activity current;

    /** A host per test: ButterKnife's tap debounce is a static flag that an earlier test may leave off. */
    public AppHost() {
        Taps.enable();
    }

    /** Starts the backend stand-in (once per JVM) with its seed data, so each test class begins alike. */
    public static AppHost start() {
        BackendServer.start().reset();
        return new AppHost();
    }

    /** Launches the manifest's launcher activity and follows the app until {@code done} holds. */
    public Activity launch(Consumer<Activity> onOpen, Class<? extends Activity> until, long timeoutMs) {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        open(launcher, onOpen);
        return follow(onOpen, until, timeoutMs);
    }

    /** Runs the main looper and the app's background threads, opening each activity started. */
    public Activity follow(Consumer<Activity> onOpen, Class<? extends Activity> until, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end && (until == null || !until.isInstance(current))) {
            step();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                open(next, onOpen);
            }
        }
        return current;
    }

    /** Lets queued main-thread work and the app's timers run for a moment. */
    public void step() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent, Consumer<Activity> onOpen) {
        try {
            Class<? extends Activity> cls =
                    (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            current = Robolectric.buildActivity(cls, intent).setup().get();
            onOpen.accept(current);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public Activity current() {
        return current;
    }
}
