/*
 * Runs the app in the JVM in place of a device: it starts the local backend, launches activities
 * from their intents, and moves time forward in small steps. step sleeps briefly so background
 * threads can work, then idles the main looper; until and await repeat it until a condition holds.
 * launch and follow open every activity the app starts with a component and keep the last one
 * opened in current. The static helpers drain Robolectric's queue of started activities, find
 * views, texts, dialogs and fragments, and show an intent's activity through resume.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import com.jalrovio.mofiin.app.SessionStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backendstub.BackendServer;

/**
 * The app's host here, standing in for the device: the backend stand-in runs on this machine,
 * Robolectric creates the Application from the manifest, and the host launches the launcher
 * activity and then each activity that the app starts, as Android would.
 */
public final class AppHost {
    /**
     * The activity last opened by launch or follow; the static show does not change it.
     */
    private Activity current;

    /** A host per test: ButterKnife's tap debounce is a static flag that an earlier test may leave off. */
    public AppHost() {
        Taps.enable();
    }

    /** Starts the backend stand-in (once per JVM) with its seed data, so each test class begins alike. */
    public static AppHost start() {
        // BackendServer.start starts the server only if needed, and reset puts its data back to
        // the seed on every call.
        BackendServer.start().reset();
        return new AppHost();
    }

    /**
     * The backend back at its seed and no session left from an earlier test (SessionStore keeps the
     * user in static fields, and the old token is unknown to the reset backend).
     */
    public static void resetBackendAndSignOut() {
        BackendServer.start().reset();
        SessionStore.logout();
    }

    /** Launches the manifest's launcher activity and follows the app until {@code done} holds. */
    public Activity launch(Consumer<Activity> onOpen, Class<? extends Activity> until, long timeoutMs) {
        Application app = RuntimeEnvironment.getApplication();
        // The launcher intent comes from the manifest, so the launch goes through the same first
        // activity as a real start.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        open(launcher, onOpen);
        return follow(onOpen, until, timeoutMs);
    }

    /** Runs the main looper and the app's background threads, opening each activity started. */
    public Activity follow(Consumer<Activity> onOpen, Class<? extends Activity> until, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        // A null until never matches, so the loop then runs to the timeout and opens every
        // activity started on the way.
        while (System.currentTimeMillis() < end && (until == null || !until.isInstance(current))) {
            step();
            Intent next = nextStarted();
            // Intents without a component are taken off the queue but never opened.
            if (next != null && next.getComponent() != null) {
                open(next, onOpen);
            }
        }
        // Returns current even if the wanted class never opened, so callers must check the
        // activity's class themselves.
        return current;
    }

    /** Lets queued main-thread work and the app's timers run for a moment. */
    public void step() {
        try {
            // The real sleep gives background threads time to answer before the looper runs what
            // they posted.
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // Advances the looper clock by 100 ms, so delayed posts and timers due within it run as
        // well.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Steps the host until the condition holds (a condition that throws does not hold yet); false after the timeout. */
    public boolean until(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            try {
                if (condition.getAsBoolean()) return true;
            } catch (RuntimeException notYet) {
                // not there yet
            }
            step();
        }
        // This last check after the timeout is outside the try, so a condition that still throws
        // passes its exception to the caller.
        return condition.getAsBoolean();
    }

    /** Steps the host until the condition holds; fails naming {@code what} after the timeout. */
    public void await(String what, long timeoutMs, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + timeoutMs;
        RuntimeException last = null;
        while (true) {
            try {
                if (condition.getAsBoolean()) return;
            } catch (RuntimeException notYet) {
                // Keeps the latest exception so a timeout reports it as the cause, along with the
                // latest toast, which often carries the app's error.
                last = notYet;
            }
            // The condition has always been checked once more before the deadline test, so it gets
            // a final chance at the very end.
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what
                    + " (last toast: " + ShadowToast.getTextOfLatestToast() + ")", last);
            step();
        }
    }

    /** Taps a view (ButterKnife taps enabled first, see Taps) and lets the main looper run. */
    public void click(View view) {
        // ButterKnife's debouncing listener turns a static flag off on each tap and turns it back
        // on in a posted task, so it is re-enabled before every tap and the looper runs after.
        Taps.enable();
        view.performClick();
        step();
    }

    /** The next activity the app started, or null. */
    public static Intent nextStarted() {
        // Each call takes one intent off Robolectric's queue, so an intent read here is not seen
        // again.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The first activity of the given class that the app started since the last look (others are skipped), or null. */
    public static Intent nextStarted(Class<? extends Activity> cls) {
        // Intents of other classes met on the way are consumed and lost.
        for (Intent next = nextStarted(); next != null; next = nextStarted()) {
            if (next.getComponent() != null && cls.getName().equals(next.getComponent().getClassName())) return next;
        }
        return null;
    }

    /** Every activity of the given class that the app started since the last look (the started list is drained). */
    public static List<Intent> allStarted(Class<? extends Activity> cls) {
        List<Intent> found = new ArrayList<>();
        for (Intent next = nextStarted(); next != null; next = nextStarted()) {
            if (next.getComponent() != null && cls.getName().equals(next.getComponent().getClassName())) found.add(next);
        }
        return found;
    }

    /** The dialog of this class shown last that still shows, or null. */
    @SuppressWarnings("unchecked")
    public static <T extends Dialog> T shownDialog(Class<T> type) {
        T found = null;
        // Keeps overwriting the match, so the result is the latest shown dialog of the type that
        // is still showing.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (type.isInstance(d) && d.isShowing()) found = (T) d;
        return found;
    }

    /** Forgets the activities the app has started so far. */
    public static void forgetStarted() {
        while (nextStarted() != null) {
            // dropped
        }
    }

    /** The texts of the shown TextViews under a view, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collectTexts(root, out);
        return out;
    }

    private static void collectTexts(View v, List<String> out) {
        // A hidden or GONE view ends the walk for its whole subtree, and empty texts are left out.
        if (v == null || v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collectTexts(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** The first shown TextView under root whose text is exactly this, or null. */
    public static View withText(View root, String text) {
        if (root == null || root.getVisibility() != View.VISIBLE) return null;
        // A depth-first walk in child order, so the first exact match in layout order wins.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = withText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** Every view of this class under root, depth first. */
    public static <T extends View> List<T> views(View root, Class<T> cls) {
        List<T> out = new ArrayList<>();
        // Includes the root itself and ignores visibility, unlike texts and withText.
        if (cls.isInstance(root)) out.add(cls.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(views(((ViewGroup) root).getChildAt(i), cls));
        }
        return out;
    }

    /** The first added fragment of this class with a view, searched through every child fragment manager. */
    public static <T extends Fragment> T fragment(Activity a, Class<T> cls) {
        return findFragment(((FragmentActivity) a).getSupportFragmentManager(), cls);
    }

    private static <T extends Fragment> T findFragment(FragmentManager fm, Class<T> cls) {
        for (Fragment f : fm.getFragments()) {
            // The support library's fragment list can hold null entries, which are skipped.
            if (f == null) continue;
            // A fragment counts only once it is added and has a view; otherwise its child managers
            // are searched in turn.
            if (cls.isInstance(f) && f.isAdded() && f.getView() != null) return cls.cast(f);
            T inner = findFragment(f.getChildFragmentManager(), cls);
            if (inner != null) return inner;
        }
        return null;
    }

    private void open(Intent intent, Consumer<Activity> onOpen) {
        // current is set before the callback, so current() already returns the new activity inside
        // onOpen.
        current = show(intent);
        onOpen.accept(current);
    }

    /** Creates, starts and resumes the activity of an intent, as Android would on startActivity. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T show(Intent intent) {
        try {
            // The class comes from the intent's component name, so an implicit intent cannot be
            // shown.
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // setup takes the activity through create, start and resume and makes it visible, as a
            // startActivity would.
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public Activity current() {
        return current;
    }
}
