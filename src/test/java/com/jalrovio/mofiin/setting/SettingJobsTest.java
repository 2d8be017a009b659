package com.jalrovio.mofiin.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.viewmodel.Tet;
import com.jalrovio.mofiin.app.SessionStore;
import com.jalrovio.mofiin.auth.RequireLoginActivity;
import com.jalrovio.mofiin.custom.dialog.RequireLoginDialog;
import com.jalrovio.mofiin.custom.dialog.WarningBetCoinLotoDialog;
import com.jalrovio.mofiin.entertainment.EntertainmentActivity;
import com.jalrovio.mofiin.game.GamesActivity;
import com.jalrovio.mofiin.invite.InviteActivity;
import com.jalrovio.mofiin.loto.LotoActivity;
import com.jalrovio.mofiin.notification.NotificationsActivity;
import com.jalrovio.mofiin.shared.WebViewActivity;
import com.jalrovio.mofiin.v2.main.MainActivity;
import com.jalrovio.mofiin.v2.profile.ProfileActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import host.Accounts;
import host.AppHost;

@RunWith(RobolectricTestRunner.class)
public class SettingJobsTest {

    @BeforeClass
    public static void backend() {
        AppHost.start();
    }

    /** The session is static: each test starts from a device that never signed in. */
    @Before
    public void signedOut() {
        SessionStore.logout();
    }

    /** Opens the Other tab (tab 4) of the main screen. */
    public static SettingFragment otherTab(AppHost host, FragmentActivity main) {
        main.findViewById(R.id.mainFragment_tvProfile).performClick();
        host.step();
        next();
        return AppHost.fragment(main, SettingFragment.class);
    }

    static SettingFragment otherTab(AppHost host) {
        return otherTab(host, (FragmentActivity) host.launch(a -> { }, MainActivity.class, 20000));
    }

    public static View row(SettingFragment f, int group, int child) {
        ExpandableListView list = f.getView().findViewById(R.id.settingFragment_expandableListView);
        return list.getExpandableListAdapter().getChildView(group, child, false, null, list);
    }

    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static String opened() {
        Intent i = next();
        return i == null ? null : i.getComponent() == null ? i.getAction() : i.getComponent().getClassName();
    }

    /** J64: the Other tab; a guest's profile card asks for login, a member's shows the level and opens the profile. */
    @Test
    public void otherTabShowsProfileAndWalletAndSendsGuestsToLogin() {
        AppHost host = new AppHost();
        SettingFragment f = otherTab(host);
        View card = row(f, 0, 0);
        assertEquals(View.VISIBLE, card.findViewById(R.id.settingProfileItem_tvLogin).getVisibility());
        card.performClick();
        assertEquals(RequireLoginActivity.class.getName(), opened());

        Accounts.signIn("fb-setting-hub");
        card = row(f, 0, 0);
        assertEquals("Level 1 - Bronze", ((TextView) card.findViewById(R.id.settingProfileItem_tvLevel)).getText().toString());
        card.performClick();
        assertEquals(ProfileActivity.class.getName(), opened());
        // the wallet row shows the backend's balances: the welcome bonus of 100 points, no coins
        assertEquals("100", ((TextView) row(f, 1, 0).findViewById(R.id.walletSettingItem_tvAvailablePoints)).getText().toString());
        row(f, 4, 2).performClick();
        assertEquals(NotificationsActivity.class.getName(), opened());
        row(f, 2, 0).performClick();
        assertEquals(InviteActivity.class.getName(), opened());
        // the last section's header carries the app's version
        ExpandableListView list = f.getView().findViewById(R.id.settingFragment_expandableListView);
        View version = list.getExpandableListAdapter().getGroupView(6, false, null, list);
        assertEquals("Version 1.0", ((TextView) version.findViewById(R.id.sectionItem_tvHeader)).getText().toString());
    }

    /** Guests get the login dialog for invite, loto and the personal rows; nothing opens. */
    @Test
    public void guestsGetTheLoginDialogForMemberRows() {
        AppHost host = new AppHost();
        SettingFragment f = otherTab(host);
        for (int[] at : new int[][]{{2, 0}, {3, 1}, {3, 4}, {4, 0}}) {
            ShadowDialog.reset();
            row(f, at[0], at[1]).performClick();
            assertTrue(ShadowDialog.getLatestDialog() instanceof RequireLoginDialog);
            assertNull(next());
        }
    }

    /** The hot rows follow Tet: with Tet on, Fun sits before Games; with it off, Games moves up. */
    @Test
    public void hotRowsOpenTheirScreensWithAndWithoutTet() {
        AppHost host = new AppHost();
        SettingFragment f = otherTab(host);
        assertTrue(SessionStore.getTet().getEnabled());
        assertEquals("Fun", ((TextView) row(f, 3, 2).findViewById(R.id.settingItem_tvTitle)).getText().toString());
        row(f, 3, 2).performClick();
        assertEquals(EntertainmentActivity.class.getName(), opened());
        row(f, 3, 3).performClick();
        assertEquals(GamesActivity.class.getName(), opened());

        SessionStore.setTet(new Tet(false, null, ""));
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SettingFragment off = otherTab(host, main);
        assertEquals("Games", ((TextView) row(off, 3, 2).findViewById(R.id.settingItem_tvTitle)).getText().toString());
        row(off, 3, 2).performClick();
        assertEquals(GamesActivity.class.getName(), opened());
    }

    /** Loto opens only when the coins cover the backend's bet (5 coins); otherwise a warning shows. */
    @Test
    public void lotoChecksTheCoinsAgainstTheBet() {
        AppHost host = new AppHost();
        SettingFragment f = otherTab(host);
        Accounts.signIn("fb-setting-loto");
        ShadowDialog.reset();
        row(f, 3, 1).performClick();
        assertTrue(host.until(() -> ShadowDialog.getLatestDialog() instanceof WarningBetCoinLotoDialog, 15000));
        assertTrue(AppHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("You don't have enough coins to bet on this loto yet"));
        assertNull(next());

        SessionStore.getUser().setAvailableCoins(5);
        row(f, 3, 1).performClick();
        assertTrue(host.until(() -> LotoActivity.class.getName().equals(opened()), 15000));
    }

    /** J65: help rows: fanpage and contact open the browser; the others open WebViewActivity with URL and title. */
    @Test
    public void helpRowsOpenTheirPages() throws Exception {
        AppHost host = new AppHost();
        SettingFragment f = otherTab(host);
        row(f, 5, 0).performClick();
        Intent fanpage = next();
        assertEquals(Intent.ACTION_VIEW, fanpage.getAction());
        assertEquals(f.getString(R.string.fanpage_url), fanpage.getDataString());
        row(f, 5, 2).performClick();
        assertEquals(f.getString(R.string.fb_support_link), next().getDataString());

        row(f, 5, 3).performClick();
        Intent page = next();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        assertEquals("Terms and condition", ((TextView) web.findViewById(R.id.webViewActivity_tvTitle)).getText().toString());
        WebView view = AppHost.views(web.getWindow().getDecorView(), WebView.class).get(0);
        assertEquals(f.getString(R.string.terms_and_conditions_url), shadowOf(view).getLastLoadedUrl());
    }
}
