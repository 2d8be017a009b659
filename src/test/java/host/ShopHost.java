/*
 * Sets up the shop, order, history and wallet tests. newUser signs in a fresh user through
 * Accounts, optionally completes the profile on the backend, and stores the user in SessionStore,
 * whose static state the screens read. open and awaitStarted start screens and find the ones the
 * app starts. tap and layout make taps and list binding behave as on a device.
 */
package host;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.jalrovio.mofiin.api.request.ProfileService;
import com.jalrovio.mofiin.api.viewmodel.User;
import com.jalrovio.mofiin.api.viewmodel.defination.Gender;
import com.jalrovio.mofiin.api.viewmodel.param.UpdateProfileParam;
import com.jalrovio.mofiin.app.SessionStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Helpers of the store, order, history and wallet tests: a signed-in user, a screen, reading it. */
public final class ShopHost {
    private ShopHost() {
    }

    /**
     * Signs a new Facebook user in from a device of its own, as LoginPresenter does (token and user
     * into SessionStore); with a complete profile (email, year of birth, gender, city) if asked. A
     * new user has the backend's register points.
     */
    public static User newUser(boolean completeProfile) {
        // The profile update goes through ProfileService, and its response replaces the signed-in
        // user, so the stored user carries the completed fields.
        User user = Accounts.signInNewFacebookUser();
        if (completeProfile) {
            UpdateProfileParam param = new UpdateProfileParam();
            param.setEmail("buyer@example.com");
            param.setYear("1990");
            param.setGender(Gender.FEMALE);
            param.setCity("Riverton");
            // blockingFirst waits for the backend's response before going on.
            user = new ProfileService().updateProfile(param).blockingFirst().getData();
        }
        // The user is stored after the update, so the session sees the final profile.
        SessionStore.setUser(user);
        return user;
    }

    /** Opens an activity as Android would for this intent. */
    public static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // The caller's intent itself is changed to name cls.
        intent.setClass(RuntimeEnvironment.getApplication(), cls);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Steps the host until the app starts an activity of this class; returns its intent. */
    public static Intent awaitStarted(AppHost host, Class<? extends Activity> cls, long timeoutMs) {
        // A one-slot array lets the lambda hand back the matching intent.
        Intent[] found = new Intent[1];
        host.await(cls.getSimpleName(), timeoutMs, () -> {
            // Each poll takes started intents off the record. Those before the match are dropped,
            // and the loop stops at the match, leaving later ones queued.
            for (Intent i = AppHost.nextStarted(); i != null && found[0] == null; i = AppHost.nextStarted()) {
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
        // performClick returns false only when no listener is set. A listener that ignores the tap
        // still returns true.
        if (!v.performClick()) throw new AssertionError("nothing handles a tap on " + v);
        host.step();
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
        // Drawing after layout lets pagers settle; a new 1080x1920 bitmap is made on each call.
        v.draw(new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)));
    }

}
