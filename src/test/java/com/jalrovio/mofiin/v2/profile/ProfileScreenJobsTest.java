package com.jalrovio.mofiin.v2.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import host.Accounts;
import host.AppHost;
import host.Taps;

@RunWith(RobolectricTestRunner.class)
public class ProfileScreenJobsTest {

    @BeforeClass
    public static void backend() {
        AppHost.start();
    }

    private final AppHost host = new AppHost();

    @Before
    public void taps() {
        Taps.enable();
    }

    /** Later tests start as a fresh install would: the session lives in static fields that outlive a test. */
    @After
    public void signOut() {
        SessionStore.logout();
    }

    private void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("condition not reached in time", System.currentTimeMillis() < end);
            host.step();
        }
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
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
        SessionStore.setUser(ApiClient.createService(UserApi.class).getUser().blockingFirst().getData());
        Activity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        until(() -> profile.findViewById(R.id.tierInfoItem_tvLevel) != null);
        assertEquals(SessionStore.getUser().getFullName(), text(profile, R.id.profileInfoItem_tvName));
        assertEquals("Level 1 - Bronze", text(profile, R.id.tierInfoItem_tvLevel));
        assertEquals(3, ((TabLayout) profile.findViewById(R.id.tier_tabLayout)).getTabCount());
        View claim = profile.findViewById(R.id.tierInfoItem_tvClaimNextReward);
        assertEquals(View.VISIBLE, claim.getVisibility());

        claim.performClick();
        until(() -> SessionStore.getUser().getCurrentLevel().getLevel() == 2);
        assertEquals(profile.getString(R.string.message_level_up_success, "5"), ShadowToast.getTextOfLatestToast());
        until(() -> "Level 2 - Bronze".equals(text(profile, R.id.tierInfoItem_tvLevel)));
        assertEquals(View.GONE, profile.findViewById(R.id.tierInfoItem_tvClaimNextReward).getVisibility());
        // 5 coins for the reads and 5 for the level
        assertEquals(10.0, ApiClient.createService(UserApi.class).getUser().blockingFirst().getData().getAvailableCoins(), 0.001);

        while (nextStarted() != null) { }
        profile.findViewById(R.id.profileActivity_btnBookmark).performClick();
        assertEquals(BookmarkActivity.class.getName(), nextStarted().getComponent().getClassName());
        host.step();
        profile.findViewById(R.id.profileInfoItem_imgEdit).performClick();
        Intent edit = nextStarted();
        assertEquals(CompleteProfileActivity.class.getName(), edit.getComponent().getClassName());
        assertFalse(edit.getBooleanExtra("IS_NEW_USER", true));
    }
}
