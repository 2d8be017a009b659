/*
 * Signs users in for tests through the app's own API classes, without going through the login
 * screen. Every sign-in ends with the backend's token and user in SessionStore, where the app and
 * later calls read the session. readArticles then earns experience for the signed-in user by
 * tracking article views one after another. All calls block until the server answers, so the state
 * is in place when they return.
 */
package host;

import com.jalrovio.mofiin.api.request.ArticleApi;
import com.jalrovio.mofiin.api.request.ProfileService;
import com.jalrovio.mofiin.api.viewmodel.BaseResponse;
import com.jalrovio.mofiin.api.viewmodel.LoginData;
import com.jalrovio.mofiin.api.viewmodel.User;
import com.jalrovio.mofiin.api.viewmodel.defination.ArticleAction;
import com.jalrovio.mofiin.api.viewmodel.param.AccessTokenParam;
import com.jalrovio.mofiin.api.viewmodel.param.TrackingParam;
import com.jalrovio.mofiin.app.SessionStore;
import com.jalrovio.mofiin.utils.DeviceUtils;

import java.util.UUID;

/**
 * Set-up for tests that need a signed-in user, through the app's own API facades: what the login
 * screen does after Facebook answers (POST /fb_sign_in, then token and user into the session).
 */
public final class Accounts {

    private Accounts() {
    }

    /** Signs a new Facebook user in (a fresh token), from a device of its own. */
    public static User signInNewFacebookUser() {
        // Random UUIDs make both the token and the device unknown to the backend, so every call
        // gets an account of its own.
        return signIn("EAA" + UUID.randomUUID(), "device-" + UUID.randomUUID()).getUser();
    }

    /** Signs a Facebook user in (or, with a null token, the device's guest) from this device, as LoginPresenter does. */
    public static LoginData signIn(String fbToken) {
        // Uses the device id the app itself reports, so the sign-in matches what the app would
        // send from this device.
        return signIn(fbToken, DeviceUtils.getDeviceId());
    }

    /** Signs in with a Facebook token from the given device: the backend's token and user go to SessionStore. */
    public static LoginData signIn(String fbToken, String device) {
        BaseResponse<LoginData> response = new ProfileService()
                .signInWithFacebook(new AccessTokenParam(fbToken, device, 0)).blockingFirst();
        // A refused sign-in throws at once with the server's message, instead of letting the test
        // fail later on a missing session.
        if (!response.isOk()) throw new AssertionError("sign-in failed: " + response.getMessage());
        // Token and user go into the session just as the app stores them after a login.
        SessionStore.setToken(response.getData().getToken());
        SessionStore.setUser(response.getData().getUser());
        return response.getData();
    }

    /** Reads the given articles to the end (POST /jobs/{id}/track VIEW); each seeded article gives 10 exp. */
    public static void readArticles(int... jobIds) {
        for (int id : jobIds) {
            // blockingFirst waits for each track to answer, so the experience is earned in order
            // before the method returns.
            new ArticleApi().trackArticle(id, new TrackingParam(ArticleAction.VIEW)).blockingFirst();
        }
    }
}
