/*
 * Tests sign-in through LoginActivity and RequireLoginActivity with the Facebook screen replaced.
 * FacebookActivity.nextOutcome chooses success, cancel or error, and ForResult.answer delivers
 * that result to the activity. A new Facebook user gets a referral-code dialog; a known user skips
 * it. Checks read SessionStore, the backend's user and the activities started. The backend is
 * reset before each test, and after each one the Facebook outcome is restored and the session
 * logged out, because both are static and would otherwise carry into the next test.
 */
package com.jalrovio.mofiin.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.FacebookActivity;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.ApiClient;
import com.jalrovio.mofiin.api.service.UserApi;
import com.jalrovio.mofiin.app.SessionStore;
import com.jalrovio.mofiin.custom.dialog.ReferralCodeDialog;
import com.jalrovio.mofiin.shared.WebViewActivity;
import com.jalrovio.mofiin.v2.main.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import host.Accounts;
import host.AppHost;
import host.ForResult;

@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    @BeforeClass
    public static void backend() {
        AppHost.start();
    }

    /**
     * JUnit makes a new test instance per test, so each test gets its own host.
     */
    private final AppHost host = new AppHost();

    /** A fresh backend, so this device's first Facebook login makes a new user; the app starts signed out. */
    @Before
    public void signedOut() {
        AppHost.resetBackendAndSignOut();
    }

    @After
    public void facebookAnswersAgainAndSignOut() {
        // nextOutcome is static, so a CANCEL or ERROR set by a test would otherwise leak into the
        // next one.
        FacebookActivity.nextOutcome = FacebookActivity.Outcome.SUCCESS;
        SessionStore.logout();
    }

    /** Taps Facebook login on the fragment and lets the Facebook screen answer. */
    private void logInWithFacebook(Activity activity, Fragment fragment) {
        // The order matters: the tap starts the Facebook screen, answer delivers its result, and
        // the step lets the fragment handle it.
        fragment.getView().findViewById(R.id.loginFragment_btnFBLogin).performClick();
        ForResult.answer(activity);
        host.step();
    }

    /**
     * Matches the exact class, so a subclass instance is not returned. It fails with an
     * AssertionError when no fragment matches.
     */
    private static Fragment fragment(Activity activity, Class<?> type) {
        // The cast also holds for RequireLoginActivity, which is assigned to a LoginActivity
        // variable below.
        for (Fragment f : ((LoginActivity) activity).getSupportFragmentManager().getFragments()) {
            if (f.getClass() == type) return f;
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private void submitReferralCode(String code) {
        // The dialog appears only after the sign-in request returns, so this waits up to 15000
        // before filling it.
        assertTrue(host.until(() -> AppHost.shownDialog(ReferralCodeDialog.class) != null, 15000));
        ReferralCodeDialog dialog = AppHost.shownDialog(ReferralCodeDialog.class);
        ((EditText) dialog.findViewById(R.id.referralCodeDialog_edtCode)).setText(code);
        dialog.findViewById(R.id.referralCodeDialog_btnOk).performClick();
    }

    /** J04: a new Facebook user signs in (POST /fb_sign_in), applies a friend's code and lands on the main screen. */
    @Test
    public void newFacebookUserAppliesAReferralCodeAndReachesMain() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        logInWithFacebook(login, fragment(login, LoginFragment.class));
        submitReferralCode("LAN001");
        assertTrue(host.until(login::isFinishing, 15000));
        // Exactly one main screen was started.
        assertEquals(1, AppHost.allStarted(MainActivity.class).size());
        assertFalse(SessionStore.isGuest());
        // welcome bonus 100 + referee bonus 20, as the session and the backend hold it
        assertEquals(120, SessionStore.getUser().getAvailablePoints());
        // The backend holds the same 120, so the session is not ahead of the server.
        assertEquals(120, ApiClient.createService(UserApi.class).getUser().blockingFirst().getData().getAvailablePoints());

        // the same user again on this device is no longer new: straight to main, no code asked
        SessionStore.logout();
        // Clears Robolectric's record of shown dialogs, so the null check below sees only what the
        // second login raised.
        ShadowDialog.reset();
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        logInWithFacebook(again, fragment(again, LoginFragment.class));
        assertTrue(host.until(again::isFinishing, 15000));
        assertNull(AppHost.shownDialog(ReferralCodeDialog.class));
        assertEquals(1, AppHost.allStarted(MainActivity.class).size());
        assertEquals(120, SessionStore.getUser().getAvailablePoints());
        // another person's Facebook account on this phone signs in to an account of its own
        assertEquals(100, Accounts.signIn("EAA-second-person").getUser().getAvailablePoints());
    }

    /** J04: an unknown code shows the server's answer and asks again; cancelling goes on to main without a code. */
    @Test
    public void unknownCodeIsRefusedAndCancelGoesOnWithout() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        logInWithFacebook(login, fragment(login, LoginFragment.class));
        submitReferralCode("NOSUCH");
        // After the refusal the code dialog is shown again, along with an alert carrying the
        // server's message.
        assertTrue(host.until(() -> AppHost.shownDialog(ReferralCodeDialog.class) != null, 15000));
        assertEquals("This referral code does not exist.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        AppHost.shownDialog(ReferralCodeDialog.class).findViewById(R.id.referralCodeDialog_btnCancel).performClick();
        assertTrue(login.isFinishing());
        assertEquals(1, AppHost.allStarted(MainActivity.class).size());
        // Only the 100 welcome points, since no code was applied.
        assertEquals(100, SessionStore.getUser().getAvailablePoints());
    }

    /** J04: a cancelled Facebook login signs nobody in; a failed one says so. */
    @Test
    public void facebookCancelAndErrorLeaveTheUserSignedOut() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Fragment fragment = fragment(login, LoginFragment.class);
        FacebookActivity.nextOutcome = FacebookActivity.Outcome.CANCEL;
        logInWithFacebook(login, fragment);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // A cancel must also dismiss the loading dialog.
        assertFalse(((LoginFragment) fragment).loadingDialog.isShowing());
        FacebookActivity.nextOutcome = FacebookActivity.Outcome.ERROR;
        // Steps between the two attempts so the cancel is fully handled first.
        host.step();
        logInWithFacebook(login, fragment);
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(login.getString(R.string.cant_connect_to_facebook), shadowOf(error).getMessage().toString());
        assertTrue(SessionStore.isGuest());
        assertFalse(login.isFinishing());
    }

    /** J04: from a require-login prompt, signing in ends guest mode (EXIT_GUEST_MODE) and returns to the asking screen. */
    @Test
    public void requireLoginEndsGuestModeAndGoesBack() {
        List<Intent> exits = new ArrayList<>();
        // The receiver is registered before the activity starts, so the broadcast sent when guest
        // mode ends is caught.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                exits.add(intent);
            }
        }, new IntentFilter("EXIT_GUEST_MODE"));
        LoginActivity login = Robolectric.buildActivity(RequireLoginActivity.class).setup().get();
        logInWithFacebook(login, fragment(login, RequireLoginFragment.class));
        assertTrue(host.until(() -> AppHost.shownDialog(ReferralCodeDialog.class) != null, 15000));
        AppHost.shownDialog(ReferralCodeDialog.class).findViewById(R.id.referralCodeDialog_btnCancel).performClick();
        host.step();
        assertEquals(1, exits.size());
        assertTrue(login.isFinishing());
        // No main screen starts; the activity only finishes, returning to the screen that asked.
        assertTrue(AppHost.allStarted(MainActivity.class).isEmpty());
        assertFalse(SessionStore.isGuest());
    }

    /** J04: the terms and privacy words of the policy line open their pages. */
    @Test
    public void policyLinksOpenTheirPages() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView policy = login.findViewById(R.id.loginFragment_tvPolicy);
        // The policy line must carry exactly two clickable spans.
        ClickableSpan[] links = ((Spanned) policy.getText()).getSpans(0, policy.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        // Clicks both spans, then steps so both web pages start.
        for (ClickableSpan link : links) link.onClick(policy);
        host.step();
        List<String> pages = new ArrayList<>();
        // Collects the URL extra of every WebViewActivity started; order does not matter.
        for (Intent page : AppHost.allStarted(WebViewActivity.class)) pages.add(page.getStringExtra("URL"));
        assertTrue(pages.contains(login.getString(R.string.terms_and_conditions_url)));
        assertTrue(pages.contains(login.getString(R.string.privacy_policy_url)));
    }

    /** J05: a Google sign-in result (request code 18) without an account, or without a server code, is refused. */
    @Test
    public void googleSignInWithoutAnAccountOrCodeIsRefused() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Fragment fragment = fragment(login, LoginFragment.class);
        // Request code 18 with a cancelled result must show the Google error.
        fragment.onActivityResult(18, Activity.RESULT_CANCELED, new Intent());
        assertEquals(login.getString(R.string.cant_connect_to_google),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Resets the alert record so the second check reads a new alert, not the first one again.
        ShadowAlertDialog.reset();
        fragment.onActivityResult(18, Activity.RESULT_OK,
                new Intent().putExtra(GoogleSignInAccount.EXTRA_ACCOUNT, new GoogleSignInAccount("")));
        assertEquals(login.getString(R.string.cant_connect_to_google),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Neither refused result leaves a signed-in session.
        assertTrue(SessionStore.isGuest());
    }
}
