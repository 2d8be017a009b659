/*
 * Drives the app's media screens in tests. launchMain resets the static session and the Room
 * database and launches the main screen through AppHost. It then forgets the activities started so
 * far, so later lookups see only what the test causes. open and watchVideo build on launchMain,
 * and the waiting helpers step the host with a time limit until a search of the view tree
 * succeeds; byId and rowWithText only walk visible views. nextStarted and nextForResult take
 * intents off Robolectric's queues of started activities, so each intent can be taken only once,
 * and dump renders the view tree for failure messages.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.app.SessionStore;
import com.jalrovio.mofiin.v2.main.MainActivity;
import com.jalrovio.mofiin.v2.video.VideoDetailActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Helpers of the media tests (fun, video, uploads): opening screens, waiting for and reading what they show. */
public final class MediaHost {
    /**
     * Only static helpers; no instances are made.
     */
    private MediaHost() {
    }

    /** An intent for the given screen of the app. */
    public static Intent intent(Class<?> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    /** Launches the app to its main screen (as a guest), then opens the given screen as the app would start it. */
    public static <T extends Activity> T open(AppHost host, Intent intent) {
        // launchMain runs first, so the given screen starts over a freshly reset session and
        // database, as it would after the app's own start.
        launchMain(host);
        return AppHost.show(intent);
    }

    /** Launches the app to its main screen (as a guest); the main screen's own requests (the overlay permission) are dropped. */
    public static void launchMain(AppHost host) {
        // SessionStore keeps the user in static fields, which outlive a Robolectric test: start as a guest
        SessionStore.logout();
        // and so does the Room database (a singleton): start with empty tables, as a fresh install
        io.reactivex.Completable.fromAction(() -> com.jalrovio.mofiin.infra.MofiinDatabase
                .getInstance(RuntimeEnvironment.getApplication()).clearAllTables())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).blockingAwait();
        // The launch callback does nothing; the last argument is the limit AppHost.launch takes,
        // in milliseconds as StartApp's call shows.
        host.launch(a -> { }, MainActivity.class, 20000);
        // One more step lets work posted during launch run. Then the started activities recorded
        // so far, such as the overlay request, are forgotten, so nextStarted and started only see
        // later ones.
        host.step();
        AppHost.forgetStarted();
    }

    /**
     * From the main screen, opens a video of the Video tab and watches it, phone in hand, until the app
     * reports the coins of the view (recorded after 15 s of play); returns the video's screen.
     */
    public static Activity watchVideo(AppHost host, Activity main, String title, String coins) {
        // Toasts from earlier steps are cleared, so the awaited toast can only come from this
        // viewing.
        ShadowToast.reset();
        // The accelerometer must exist before the video screen opens and registers its listener;
        // movePhone, once the screen is shown, feeds it readings.
        NewsUi.holdPhone();
        // The Video tab is tapped, then awaitRow waits until the row with the title is bound
        // before tapping it.
        host.click(main.findViewById(R.id.mainFragment_tvVideo));
        host.click(awaitRow(host, main.getWindow().getDecorView(), title));
        // Activities started before the video screen are skipped; its intent is taken off the
        // started record and shown.
        Activity detail = AppHost.show(nextStarted(VideoDetailActivity.class));
        NewsUi.movePhone();
        // The expected toast is the app's coin message filled with the coins string, e.g. "5";
        // ShowToast matches it exactly.
        String earned = String.format(detail.getString(R.string.added_coin_read_article_message), coins);
        // A 30 s limit leaves room for the 15 s of play before the coins are recorded.
        host.await(earned, 30000, () -> ShadowToast.showedToast(earned));
        return detail;
    }

    /** The next started activity of the given class; others started before it are skipped. */
    public static Intent nextStarted(Class<? extends Activity> cls) {
        // AppHost.nextStarted gives null when no such activity was started, which becomes a test
        // failure here.
        Intent next = AppHost.nextStarted(cls);
        if (next != null) return next;
        throw new AssertionError(cls.getSimpleName() + " was not started");
    }

    /** The next activity started for a result with the given action (others, such as the main screen's overlay request, are skipped). */
    public static org.robolectric.shadows.ShadowActivity.IntentForResult nextForResult(Activity activity, String action) {
        // Each call removes the next for-result start from the shadow's queue. Starts that don't
        // match are consumed and lost to later calls. The result is null once the queue is empty.
        for (org.robolectric.shadows.ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
                next != null; next = shadowOf(activity).getNextStartedActivityForResult()) {
            if (action.equals(next.intent.getAction())) return next;
        }
        return null;
    }

    /** The next activity of the given class started for a result (others are skipped). */
    public static org.robolectric.shadows.ShadowActivity.IntentForResult nextForResult(Activity activity, Class<? extends Activity> cls) {
        for (org.robolectric.shadows.ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
                next != null; next = shadowOf(activity).getNextStartedActivityForResult()) {
            // Intents with no component, such as implicit action intents, never match; the match
            // is on the full class name.
            if (next.intent.getComponent() != null && cls.getName().equals(next.intent.getComponent().getClassName())) return next;
        }
        return null;
    }

    /** Whether an activity of the given class was started (the started list is drained). */
    public static boolean started(Class<? extends Activity> cls) {
        // Because the record is drained, a second call returns false unless the activity was
        // started again.
        return !AppHost.allStarted(cls).isEmpty();
    }

    /** Steps the host until the activity shows the text; fails with the screen's view tree otherwise. */
    public static void waitShown(AppHost host, Activity activity, String text) {
        View root = activity.getWindow().getDecorView();
        // Polls for up to 10 s. On failure, the message carries the whole view tree so the test
        // output shows what was on screen instead.
        if (!host.until(() -> shows(root, text), 10000)) {
            throw new AssertionError("'" + text + "' not shown on " + activity.getClass().getSimpleName() + ":\n" + dump(root, ""));
        }
    }

    /** The first shown view under root with the given id (null if none). */
    public static View byId(View root, int id) {
        // A view that is not VISIBLE hides its whole subtree, so an id under a gone container is
        // not found. The search is depth-first and returns the first match in child order.
        if (root == null || root.getVisibility() != View.VISIBLE) return null;
        if (root.getId() == id) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = byId(((ViewGroup) root).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Waits until a list row that shows the text is laid out, and returns it. */
    public static View awaitRow(AppHost host, View root, String text) {
        // rowWithText runs again after the wait, so the row returned is the one bound at that
        // moment.
        if (!host.until(() -> rowWithText(root, text) != null, 15000)) throw new AssertionError("no row with " + text);
        return rowWithText(root, text);
    }

    /** The list row (a child of a RecyclerView) that shows the text, or null. */
    public static View rowWithText(View root, String text) {
        if (root == null || root.getVisibility() != View.VISIBLE) return null;
        // A row is a visible direct child of a RecyclerView whose texts, as AppHost.texts collects
        // them, contain the given text. The search stops at the first such row in child order.
        if (root.getParent() instanceof android.support.v7.widget.RecyclerView && AppHost.texts(root).contains(text)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = rowWithText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Whether the texts shown under root include the given one. */
    public static boolean shows(View root, String text) {
        return AppHost.texts(root).contains(text);
    }

    /** Gives the upload form a title and sends it, once its thumbnail shows. */
    public static <T extends Activity> T send(AppHost host, T form, String title) {
        android.widget.ImageView thumb = form.findViewById(com.jalrovio.mofiin.R.id.uploadVideoFragment_imgThumb);
        // The title is set and the submit button tapped only once the thumbnail holds a
        // BitmapDrawable. Otherwise the test fails after 15 s.
        if (!host.until(() -> thumb.getDrawable() instanceof android.graphics.drawable.BitmapDrawable, 15000)) throw new AssertionError("no thumbnail");
        ((TextView) form.findViewById(com.jalrovio.mofiin.R.id.uploadVideoFragment_edtTitle)).setText(title);
        host.click(form.findViewById(com.jalrovio.mofiin.R.id.uploadVideoActivity_tvSubmit));
        return form;
    }

    /** A PNG image file of the given size in the app's cache folder, as a picker would hand over. */
    public static String pngFile(String name, int width, int height) {
        try {
            java.io.File f = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), name);
            // The image's pixels are left at BufferedImage's default; it is written with the JVM's
            // ImageIO. A file of the same name in the cache folder is overwritten.
            java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_RGB);
            javax.imageio.ImageIO.write(img, "png", f);
            return f.getAbsolutePath();
        } catch (java.io.IOException e) {
            // The I/O failure is rethrown unchecked, so callers need no throws clause.
            throw new IllegalStateException(e);
        }
    }

    /** A tree of the views under root, for diagnosis. */
    public static String dump(View v, String indent) {
        // Each line holds the class name, the id's resource name, the visibility code, the size
        // and a TextView's text, e.g. "TextView #title vis=0 200x40 'Hello'". Children are
        // indented two more spaces.
        StringBuilder b = new StringBuilder(indent).append(v.getClass().getSimpleName());
        try {
            // getResourceEntryName throws for ids with no resource entry, such as generated ones;
            // those lines simply go without the name.
            if (v.getId() != View.NO_ID) b.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
        } catch (RuntimeException ignored) {
        }
        b.append(" vis=").append(v.getVisibility()).append(" ").append(v.getWidth()).append("x").append(v.getHeight());
        if (v instanceof TextView) b.append(" '").append(((TextView) v).getText()).append("'");
        b.append('\n');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(dump(((ViewGroup) v).getChildAt(i), indent + "  "));
        }
        return b.toString();
    }

}
