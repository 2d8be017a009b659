package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrovio.mofiin.api.request.ProfileService;
import com.jalrovio.mofiin.api.viewmodel.BaseResponse;
import com.jalrovio.mofiin.api.viewmodel.LoginData;
import com.jalrovio.mofiin.api.viewmodel.param.AccessTokenParam;
import com.jalrovio.mofiin.app.SessionStore;
import com.jalrovio.mofiin.utils.DeviceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Helpers of the contest and quest tests: signing in, opening a screen, waiting, reading and tapping. */
public final class QuestHost {
    private QuestHost() {
    }

    /** Signs in with a Facebook token as LoginPresenter does: the backend's token and user go to SessionStore. */
    public static void signIn(String fbToken) {
        BaseResponse<LoginData> r = new ProfileService()
                .signInWithFacebook(new AccessTokenParam(fbToken, DeviceUtils.getDeviceId(), 0)).blockingFirst();
        SessionStore.setToken(r.getData().getToken());
        SessionStore.setUser(r.getData().getUser());
    }

    private static final List<ActivityController<?>> opened = new ArrayList<>();

    /** Opens a screen as Android would for the intent. */
    public static <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent.setClass(RuntimeEnvironment.getApplication(), cls));
        opened.add(c);
        return c.setup().get();
    }

    /** Takes an opened screen to the background and back, as when the user returns to it. */
    public static void pauseAndResume(Activity screen) {
        for (ActivityController<?> c : opened) if (c.get() == screen) c.pause().stop().restart().start().resume();
    }

    /** Closes the screens opened by this test, so their receivers go before the next test. */
    public static void closeAll() {
        for (ActivityController<?> c : opened) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already gone
            }
        }
        opened.clear();
    }

    /**
     * Taps a view. ButterKnife's click listeners ignore a tap until a posted runnable re-enables
     * them; that runnable is lost when a test's looper ends, so it is re-enabled here first.
     */
    public static void click(View v) {
        try {
            java.lang.reflect.Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        v.performClick();
    }

    /** The next activity the app started, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The first activity of the given class that the app started since the last look, or null. */
    public static Intent started(Class<? extends Activity> cls) {
        for (Intent i = nextStarted(); i != null; i = nextStarted()) {
            if (i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) return i;
        }
        return null;
    }

    /** Steps the host until the condition holds; false on timeout. */
    public static boolean until(AppHost host, BooleanSupplier done, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            try {
                if (done.getAsBoolean()) return true;
            } catch (RuntimeException ignored) {
                // not there yet
            }
            host.step();
        }
        return done.getAsBoolean();
    }

    /** Steps the host until a shown view under root has the text; fails with what is shown otherwise. */
    public static View awaitText(AppHost host, View root, String text) {
        if (!until(host, () -> withText(root, text) != null, 10000)) throw new AssertionError("no " + text + " in " + texts(root));
        return withText(root, text);
    }

    /** The list row that holds the view. */
    public static View row(View v) {
        while (!(v.getParent() instanceof android.support.v7.widget.RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /** The first view of the given type under root, or null. */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The texts of the shown TextViews under a view, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out, null);
        return out;
    }

    /** The shown view under root whose text is the given one, or null. */
    public static View withText(View root, String text) {
        List<View> found = new ArrayList<>();
        collect(root, new ArrayList<>(), v -> text.contentEquals(((TextView) v).getText()) && found.add(v));
        return found.isEmpty() ? null : found.get(0);
    }

    /** Taps the nearest clickable view that holds the given text. */
    public static void tapText(View root, String text) {
        View v = withText(root, text);
        while (v != null && !v.hasOnClickListeners()) v = v.getParent() instanceof View ? (View) v.getParent() : null;
        if (v == null) throw new AssertionError("nothing to tap with text " + text + " in " + texts(root));
        click(v);
    }

    private interface Match {
        boolean test(View v);
    }

    private static void collect(View v, List<String> out, Match match) {
        if (v == null || v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
            if (match != null && match.test(v)) return;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out, match);
        }
    }
}
