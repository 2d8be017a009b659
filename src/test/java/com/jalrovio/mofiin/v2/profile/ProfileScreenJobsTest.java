/*
 * Drives the profile screen end to end against the local backend: a new user signs in, earns
 * experience by reading articles, and the session user is refreshed before ProfileActivity is
 * built. The test then waits for the level and tiers to load, taps the claim button, and polls
 * both SessionStore and the screen until the level-up shows. Last, it checks which activities the
 * bookmark and edit buttons start. SessionStore keeps the session in static fields shared by every
 * test, so the @After hook clears it, while AppHost runs the looper and collects the activities
 * the screen starts.
 */
package com.jalrovio.mofiin.v2.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.ApiClient;
import com.jalrovio.mofiin.api.service.UserApi;
import com.jalrovio.mofiin.app.SessionStore;
import com.jalrovio.mofiin.profile.CompleteProfileActivity;
import com.jalrovio.mofiin.v2.bookmark.BookmarkActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import host.Accounts;
import host.AppHost;

@RunWith(RobolectricTestRunner.class)
public class ProfileScreenJobsTest {

    @BeforeClass
    public static void backend() {
        // Runs once for the class: the backend starts if needed and goes back to its seed data, so
        // this class begins from the same balances and levels as any other.
        AppHost.start();
    }

    /**
     * JUnit builds a new test instance for each method, so this constructor, which re-enables
     * taps, runs before every test.
     */
    private final AppHost host = new AppHost();

    /** Later tests start as a fresh install would: the session lives in static fields that outlive a test. */
    @After
    public void signOut() {
        SessionStore.logout();
    }

    /**
     * Casts without a check, so an id that is missing or is not a TextView throws instead of
     * returning text.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * J07: the profile shows the user, the level and the tiers (GET /levels, /tiers); claiming the
     * next level's reward (POST /claim_next_level_reward, GET /me) moves the user up; the screen
     * links to the bookmarks and to the profile form.
     */
    @Test
    public void profileShowsLevelAndTiersAndClaimsTheNextReward() {
        Accounts.signInNewFacebookUser();
        Accounts.readArticles(101, 102, 103, 104, 105); // 50 exp: level 2 can be claimed
        // The user stored at sign-in predates the five reads, so the session is refreshed from the
        // server to carry the 50 exp that makes the screen offer the claim.
        SessionStore.setUser(ApiClient.createService(UserApi.class).getUser().blockingFirst().getData());
        Activity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        // The level row appears only after the tier requests answer, so the test polls for it for
        // up to 15 s before reading any text.
        assertTrue(host.until(() -> profile.findViewById(R.id.tierInfoItem_tvLevel) != null, 15000));
        assertEquals(SessionStore.getUser().getFullName(), text(profile, R.id.profileInfoItem_tvName));
        assertEquals("Level 1 - Bronze", text(profile, R.id.tierInfoItem_tvLevel));
        assertEquals(3, ((TabLayout) profile.findViewById(R.id.tier_tabLayout)).getTabCount());
        View claim = profile.findViewById(R.id.tierInfoItem_tvClaimNextReward);
        assertEquals(View.VISIBLE, claim.getVisibility());
        assertEquals("Claim reward", ((TextView) claim).getText().toString());
        // The claim button must be at least a 48dp touch target once converted by the display
        // density; at density 2.0 that means 96 px or taller.
        assertTrue(claim.getHeight() >= 48 * claim.getResources().getDisplayMetrics().density);

        claim.performClick();
        // Polls the session user rather than the screen, since the level change reaches
        // SessionStore before the views are rebound.
        assertTrue(host.until(() -> SessionStore.getUser().getCurrentLevel().getLevel() == 2, 15000));
        assertEquals(profile.getString(R.string.message_level_up_success, "5"), ShadowToast.getTextOfLatestToast());
        assertTrue(host.until(() -> "Level 2 - Bronze".equals(text(profile, R.id.tierInfoItem_tvLevel)), 15000));
        // After the claim there is no further reward to take, so the button must be hidden, not
        // merely disabled.
        assertEquals(View.GONE, profile.findViewById(R.id.tierInfoItem_tvClaimNextReward).getVisibility());
        // 5 coins for the reads and 5 for the level
        assertEquals(10.0, ApiClient.createService(UserApi.class).getUser().blockingFirst().getData().getAvailableCoins(), 0.001);

        // Drains every activity started so far, so the next nextStarted call returns exactly the
        // intent from the bookmark tap.
        while (AppHost.nextStarted() != null) { }
        profile.findViewById(R.id.profileActivity_btnBookmark).performClick();
        assertEquals(BookmarkActivity.class.getName(), AppHost.nextStarted().getComponent().getClassName());
        // Runs the main looper between the two taps, so work posted by the first tap is done
        // before the second.
        host.step();
        profile.findViewById(R.id.profileInfoItem_imgEdit).performClick();
        Intent edit = AppHost.nextStarted();
        assertEquals(CompleteProfileActivity.class.getName(), edit.getComponent().getClassName());
        // The default of true makes this pass only when the extra is present and false, the value
        // for an existing user.
        assertFalse(edit.getBooleanExtra("IS_NEW_USER", true));
    }
}
