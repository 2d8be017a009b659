/*
 * Opens and drives the contest and quest screens for tests. Screens opened through open are kept
 * in a static list, so pauseAndResume can find a screen's controller and closeAll can destroy them
 * all. Because the list is static it outlives a test, so closeAll belongs at each test's end.
 * click turns tap handling back on through Taps before each tap, and awaitText, find, row and
 * tapText search the view tree for what to read or tap.
 */
package host;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Helpers of the contest and quest tests: opening a screen, reading and tapping it. */
public final class QuestHost {
    private QuestHost() {
    }

    /**
     * Shared by every test in the JVM and emptied only by closeAll.
     */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    /** Opens a screen as Android would for the intent. */
    public static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setClass makes the intent explicit for cls, whatever component it named before.
        ActivityController<T> c = Robolectric.buildActivity(cls, intent.setClass(RuntimeEnvironment.getApplication(), cls));
        opened.add(c);
        // setup takes the screen through create, start, resume and visible before it is returned.
        return c.setup().get();
    }

    /** Takes an opened screen to the background and back, as when the user returns to it. */
    public static void pauseAndResume(Activity screen) {
        // Only screens opened through open are found. A matching screen goes through pause, stop,
        // restart, start and resume in that order.
        for (ActivityController<?> c : opened) if (c.get() == screen) c.pause().stop().restart().start().resume();
    }

    /** Closes the screens opened by this test, so their receivers go before the next test. */
    public static void closeAll() {
        for (ActivityController<?> c : opened) {
            try {
                // A screen that already finished can throw here; that is ignored so the other
                // screens still close.
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already gone
            }
        }
        // Emptied even if some controllers threw, so the next test starts with no screens.
        opened.clear();
    }

    /**
     * Taps a view. ButterKnife's click listeners ignore a tap until a posted runnable re-enables
     * them; that runnable is lost when a test's looper ends, so it is re-enabled here first.
     */
    public static void click(View v) {
        Taps.enable();
        v.performClick();
    }

    /** Steps the host until a shown view under root has the text; fails with what is shown otherwise. */
    public static View awaitText(AppHost host, View root, String text) {
        if (!host.until(() -> AppHost.withText(root, text) != null, 10000)) throw new AssertionError("no " + text + " in " + AppHost.texts(root));
        return AppHost.withText(root, text);
    }

    /** The list row that holds the view. */
    public static View row(View v) {
        while (!(v.getParent() instanceof android.support.v7.widget.RecyclerView)) v = (View) v.getParent();
        // The view returned is v itself or the ancestor whose parent is a RecyclerView; v has to
        // sit inside a list for the climb to stop.
        return v;
    }

    /** The first view of the given type under root, or null. */
    public static <T extends View> T find(View root, Class<T> type) {
        // Depth-first, root included. Unlike MediaHost's searches it does not skip hidden views.
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the nearest clickable view that holds the given text. */
    public static void tapText(View root, String text) {
        // Starting from the view with the text, parents are climbed until one has a click
        // listener; a label inside a clickable row taps the row.
        View v = AppHost.withText(root, text);
        while (v != null && !v.hasOnClickListeners()) v = v.getParent() instanceof View ? (View) v.getParent() : null;
        // Fails with every shown text when no view holds the text or no ancestor is clickable.
        if (v == null) throw new AssertionError("nothing to tap with text " + text + " in " + AppHost.texts(root));
        click(v);
    }

}
