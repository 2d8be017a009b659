package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.facebook.FacebookActivity;
import com.jalrovio.mofiin.api.request.ProfileService;
import com.jalrovio.mofiin.api.viewmodel.LoginData;
import com.jalrovio.mofiin.api.viewmodel.param.AccessTokenParam;
import com.jalrovio.mofiin.app.SessionStore;
import com.jalrovio.mofiin.game.GameDownloader;
import com.jalrovio.mofiin.infra.MofiinDatabase;
import com.jalrovio.mofiin.utils.DeviceUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import backendstub.BackendServer;

/** Helpers of the invite, leaderboard, event, game and loto tests. */
public final class SocialHost {
    private SocialHost() {
    }

    /**
     * The backend back at its seed, and taps enabled again: ButterKnife's click debouncing is
     * static, and a test that ends right after a tap leaves it off for the next test.
     */
    public static void reset() {
        BackendServer.start().reset();
        setStatic(DebouncingOnClickListener.class, "enabled", true);
    }

    /**
     * A fresh device for the games: the Room database and the game downloader are singletons
     * that would keep the previous test's database and games folder.
     */
    public static void newDevice() {
        setStatic(MofiinDatabase.class, "instance", null);
        setStatic(GameDownloader.class, "instance", null);
    }

    private static void setStatic(Class<?> cls, String name, Object value) {
        try {
            Field f = cls.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Signs in with a Facebook token from this device, as LoginPresenter does. */
    public static LoginData signIn(String fbToken) {
        return signIn(fbToken, DeviceUtils.getDeviceId());
    }

    /** Signs in with a Facebook token from the given device: the backend's token and user go to SessionStore. */
    public static LoginData signIn(String fbToken, String device) {
        LoginData d = new ProfileService().signInWithFacebook(new AccessTokenParam(fbToken, device, 0))
                .blockingFirst().getData();
        SessionStore.setToken(d.getToken());
        SessionStore.setUser(d.getUser());
        return d;
    }

    /** Steps the host until the condition holds; fails after the timeout. */
    public static void await(AppHost host, String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            try {
                if (done.getAsBoolean()) return;
            } catch (RuntimeException ignored) {
                // not there yet
            }
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            host.step();
        }
    }

    /** The texts of the shown TextViews under a view, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v == null || v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** The texts of each row of a list, laid out at a phone's size. */
    public static List<List<String>> rows(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 8000);
        List<List<String>> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) out.add(texts(rv.getChildAt(i)));
        return out;
    }

    /** The texts of the first row of a list that shows the given text, or null. */
    public static List<String> row(RecyclerView rv, String text) {
        for (List<String> r : rows(rv)) if (r.contains(text)) return r;
        return null;
    }

    /** The first shown fragment of this class, searched through every child fragment manager. */
    public static <T extends Fragment> T fragment(Activity a, Class<T> cls) {
        return find(((FragmentActivity) a).getSupportFragmentManager(), cls);
    }

    private static <T extends Fragment> T find(FragmentManager fm, Class<T> cls) {
        for (Fragment f : fm.getFragments()) {
            if (f == null) continue;
            if (cls.isInstance(f) && f.isAdded() && f.getView() != null) return cls.cast(f);
            T inner = find(f.getChildFragmentManager(), cls);
            if (inner != null) return inner;
        }
        return null;
    }

    /** Makes the device report the app of this package as installed. */
    public static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /**
     * Runs the activity that the caller started for result (the Facebook stand-in's screen) and
     * hands its answer back to the caller, as Android does.
     */
    public static void answer(Activity caller) {
        ShadowActivity.IntentForResult req = shadowOf(caller).getNextStartedActivityForResult();
        Activity callee = Robolectric.buildActivity(FacebookActivity.class, req.intent).setup().get();
        shadowOf(caller).receiveResult(req.intent, shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
    }

    /** Forgets the activities the app started so far. */
    public static void drain() {
        while (nextStarted() != null) {
            // dropped
        }
    }

    /** The next activity intent the app started, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
