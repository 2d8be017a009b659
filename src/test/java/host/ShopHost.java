package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrovio.mofiin.api.request.ProfileService;
import com.jalrovio.mofiin.api.viewmodel.BaseResponse;
import com.jalrovio.mofiin.api.viewmodel.LoginData;
import com.jalrovio.mofiin.api.viewmodel.User;
import com.jalrovio.mofiin.api.viewmodel.defination.Gender;
import com.jalrovio.mofiin.api.viewmodel.param.AccessTokenParam;
import com.jalrovio.mofiin.api.viewmodel.param.UpdateProfileParam;
import com.jalrovio.mofiin.app.SessionStore;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backendstub.BackendServer;

/** Helpers of the store, order, history and wallet tests: a signed-in user, a screen, waiting, reading it. */
public final class ShopHost {
    private ShopHost() {
    }

    /**
     * Puts the backend back to its seed and ends the session that an earlier test left in the
     * app's static session store (its token is unknown to the reset backend).
     */
    public static void reset() {
        BackendServer.start().reset();
        SessionStore.logout();
    }

    /**
     * Signs a new Facebook user in from a device of its own, as LoginPresenter does (token and user
     * into SessionStore); with a complete profile (email, year of birth, gender, city) if asked. A
     * new user has the backend's register points.
     */
    public static User newUser(boolean completeProfile) {
        BaseResponse<LoginData> r = new ProfileService().signInWithFacebook(
                new AccessTokenParam("EAA" + UUID.randomUUID(), "device-" + UUID.randomUUID(), 0)).blockingFirst();
        SessionStore.setToken(r.getData().getToken());
        User user = r.getData().getUser();
        if (completeProfile) {
            UpdateProfileParam param = new UpdateProfileParam();
            param.setEmail("buyer@example.com");
            param.setYear("1990");
            param.setGender(Gender.FEMALE);
            param.setCity("Riverton");
            user = new ProfileService().updateProfile(param).blockingFirst().getData();
        }
        SessionStore.setUser(user);
        return user;
    }

    /** Opens an activity as Android would for this intent. */
    public static <T extends Activity> T open(Class<T> cls, Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), cls);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Steps the host until the condition holds; fails after the timeout. */
    public static void await(AppHost host, String what, long timeoutMs, BooleanSupplier done) {
        long end = System.currentTimeMillis() + timeoutMs;
        RuntimeException last = null;
        while (true) {
            try {
                if (done.getAsBoolean()) return;
            } catch (RuntimeException notYet) {
                last = notYet;
            }
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what
                    + " (last toast: " + ShadowToast.getTextOfLatestToast() + ")", last);
            host.step();
        }
    }

    /** The first added fragment of this class with a view, searched through every child fragment manager. */
    public static <T extends Fragment> T fragment(FragmentActivity a, Class<T> cls) {
        return find(a.getSupportFragmentManager(), cls);
    }

    private static <T extends Fragment> T find(FragmentManager fm, Class<T> cls) {
        for (Fragment f : fm.getFragments()) {
            if (f == null) continue;
            if (cls.isInstance(f) && f.getView() != null) return cls.cast(f);
            T inner = find(f.getChildFragmentManager(), cls);
            if (inner != null) return inner;
        }
        return null;
    }

    /** Steps the host until the app starts an activity of this class; returns its intent. */
    public static Intent awaitStarted(AppHost host, Class<? extends Activity> cls, long timeoutMs) {
        Intent[] found = new Intent[1];
        await(host, cls.getSimpleName(), timeoutMs, () -> {
            for (Intent i = started(); i != null && found[0] == null; i = started()) {
                if (i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * Taps a view and lets the main looper run, as between two taps of a user (ButterKnife's click
     * listeners ignore a second tap until the looper has run).
     */
    public static void tap(AppHost host, View v) {
        if (!v.performClick()) throw new AssertionError("nothing handles a tap on " + v);
        host.step();
    }

    /** Forgets the activities the app has started so far. */
    public static void forgetStarted() {
        while (started() != null) {
            // drained
        }
    }

    /** The next activity the app started, or null. */
    public static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The dialog shown last, or null. */
    public static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Lays a view out at a phone's size and draws it, so lists bind their rows and pagers settle. */
    public static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
        v.draw(new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)));
    }

    /** The texts of the shown TextViews under a view, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    /** Every view of this class under root, depth first. */
    public static <T extends View> List<T> views(View root, Class<T> cls) {
        List<T> out = new ArrayList<>();
        if (cls.isInstance(root)) out.add(cls.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(views(((ViewGroup) root).getChildAt(i), cls));
        }
        return out;
    }

    /** The first shown TextView under root whose text is exactly this, or null. */
    public static View withText(View root, String text) {
        if (root == null || root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = withText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    private static void collect(View v, List<String> out) {
        if (v == null || v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
