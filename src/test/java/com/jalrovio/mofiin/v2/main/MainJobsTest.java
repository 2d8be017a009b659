/*
 * Robolectric tests of the main screen against the shared backend. They cover tab switching and
 * the top bar, recreation, launch extras passed through the splash, popup banners, the loto entry,
 * the floating upload button, the reload on resume and the level-up dialog. The session lives in
 * SessionStore, which outlives a test, so signOut clears it after each one. Screens are opened in
 * three ways. openMain builds MainActivity directly and returns its controller for lifecycle
 * calls. launch goes through SplashActivity as a notification would. host.launch is the third way.
 * shown() picks dialogs out of Robolectric's list of every dialog shown so far.
 */
package com.jalrovio.mofiin.v2.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.ApiClient;
import com.jalrovio.mofiin.api.service.UserApi;
import com.jalrovio.mofiin.api.viewmodel.Tet;
import com.jalrovio.mofiin.app.MApplication;
import com.jalrovio.mofiin.app.SessionStore;
import com.jalrovio.mofiin.custom.NonSwipeableViewPager;
import com.jalrovio.mofiin.custom.dialog.LevelUpDialog;
import com.jalrovio.mofiin.custom.dialog.RequireLoginDialog;
import com.jalrovio.mofiin.custom.dialog.WarningBetCoinLotoDialog;
import com.jalrovio.mofiin.event.PopupDialog;
import com.jalrovio.mofiin.article.ver2.search.SearchArticlesActivity;
import com.jalrovio.mofiin.invite.InviteActivity;
import com.jalrovio.mofiin.leaderboard.LeaderBoardActivity;
import com.jalrovio.mofiin.loto.LotoActivity;
import com.jalrovio.mofiin.splash.SplashActivity;
import com.jalrovio.mofiin.v2.fun.funv3.FunDetailsActivity;
import com.jalrovio.mofiin.v2.wallet.MyWalletActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import host.Accounts;
import host.AppHost;

@RunWith(RobolectricTestRunner.class)
public class MainJobsTest {

    @BeforeClass
    public static void backend() {
        // Starts the backend once for the whole class.
        AppHost.start();
    }

    /**
     * JUnit creates a new instance per test method, so each test gets its own host.
     */
    private final AppHost host = new AppHost();

    /** Later tests start as a fresh install would: the session lives in static fields that outlive a test. */
    @After
    public void signOut() {
        SessionStore.logout();
    }

    /**
     * Builds MainActivity through create, start and resume with the optional extras, then steps
     * once so posted work runs before the caller reads views. The controller is returned so a test
     * can pause and resume the screen.
     */
    private ActivityController<MainActivity> openMain(Intent extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        if (extras != null) intent.putExtras(extras);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        host.step();
        return main;
    }

    /** The last shown dialog of that type, or null. */
    @SuppressWarnings("unchecked")
    private static <T extends Dialog> T shown(Class<T> type) {
        // Later matches overwrite earlier ones, so with several dialogs of one type the last shown
        // wins. Tests call ShadowDialog.reset between phases so an old dialog isn't found again.
        T found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) if (type.isInstance(d)) found = (T) d;
        return found;
    }

    /** Starts the app from its launcher with these extras (as a notification does) and follows it to the main screen. */
    private Activity launch(Intent extras) {
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class);
        if (extras != null) launch.putExtras(extras);
        // The splash is only built and set up; a fresh AppHost then follows the app to the
        // MainActivity it leads to, allowing 20 s.
        Robolectric.buildActivity(SplashActivity.class, launch).setup();
        return new AppHost().follow(a -> { }, MainActivity.class, 20000);
    }

    /** J03: a guest switches tabs; the top bar follows the tab, and its wallet and Tet entries ask to log in. */
    @Test
    public void guestSwitchesTabsAndTheTopBarAsksToLogIn() {
        // Logs out explicitly and seeds a quest count of 3 before the launch, so the badge shows
        // "3" from the start.
        SessionStore.logout();
        SessionStore.setLastReceivedQuestCount(3);
        Activity main = host.launch(a -> { }, MainActivity.class, 20000);
        TextView questBadge = main.findViewById(R.id.mainFragment_tvQuestCount);
        assertEquals("3", questBadge.getText().toString());
        NonSwipeableViewPager pager = main.findViewById(R.id.mainFragment_viewPager);
        // the seeded Tet promo is on: its icon takes the fun tab's place
        assertTrue(main.findViewById(R.id.menuIconTet).isShown());
        assertEquals(View.GONE, main.findViewById(R.id.mainFragment_tvFun).getVisibility());

        // Video is pager page 2; on it the title reads "video" and the action bar is visible.
        host.click(main.findViewById(R.id.mainFragment_tvVideo));
        assertEquals(2, pager.getCurrentItem());
        assertEquals(main.getString(R.string.video), ((TextView) main.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.mainFragment_lnlActionBar).getVisibility());
        // For a guest, coins show the login dialog instead of the wallet; it is dismissed before
        // the next tab so the later check finds a new one.
        host.click(main.findViewById(R.id.mainFragment_tvCoins));
        assertTrue(shown(RequireLoginDialog.class).isShowing());
        shown(RequireLoginDialog.class).dismiss();
        host.click(main.findViewById(R.id.mainFragment_tvQuest)); // opening the quests clears their badge
        assertEquals(3, pager.getCurrentItem());
        assertEquals(View.GONE, questBadge.getVisibility());
        // The count is cleared in the session too, not just on the badge.
        assertEquals(0, SessionStore.getLastReceivedQuestCount());
        // Profile is page 4 and News page 0; on News the action bar is hidden.
        host.click(main.findViewById(R.id.mainFragment_tvProfile));
        assertEquals(4, pager.getCurrentItem());
        host.click(main.findViewById(R.id.mainFragment_tvNews));
        assertEquals(0, pager.getCurrentItem());
        assertEquals(View.GONE, main.findViewById(R.id.mainFragment_lnlActionBar).getVisibility());
        // Two steps are run after the icon click before the login dialog is checked.
        host.click(main.findViewById(R.id.menuIconTet));
        host.step();
        host.step();
        assertTrue(shown(RequireLoginDialog.class).isShowing());
    }

    /** J03: turning the phone rebuilds the main screen with its one main fragment, not a second one on top. */
    @Test
    public void turnedMainScreenKeepsOneMainFragment() {
        // After a first launch, a separate controller is set up and recreated, and the
        // MainFragment instances in its fragment manager are counted.
        host.launch(a -> { }, MainActivity.class, 20000);
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        app.recreate();
        host.step();
        // A count of 2 would mean the restored fragment and a freshly added one both sit in the
        // manager.
        long mains = app.get().getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof MainFragment).count();
        assertEquals(1, mains);
    }

    /** J03: a notification's extras (INDEX, JOB_ID, CLAZZ) pass the splash and open their tab and screen. */
    @Test
    public void notificationExtrasOpenTheirTabAndScreen() {
        // INDEX picks the pager page; JOB_ID and CLAZZ name a detail screen to open, and the CLAZZ
        // string is passed as is.
        Activity main = launch(new Intent().putExtra("INDEX", 1).putExtra("JOB_ID", 301)
                .putExtra("CLAZZ", "FunDetailActivity"));
        assertEquals(1, ((NonSwipeableViewPager) main.findViewById(R.id.mainFragment_viewPager)).getCurrentItem());
        // The first FunDetailsActivity started must carry JOB_ID 301; -1 only comes back if the
        // extra is missing.
        assertEquals(301, AppHost.allStarted(FunDetailsActivity.class).get(0).getIntExtra("JOB_ID", -1));
    }

    /** J03: the popup banners of GET /slides show over the main screen. */
    @Test
    public void popupBannersShowOnTheMainScreen() {
        SessionStore.logout();
        Activity main = host.launch(a -> { }, MainActivity.class, 20000);
        // Waits up to 15 s for a fragment tagged PopupDialog, then checks its type below.
        assertTrue(host.until(() -> ((MainActivity) main).getSupportFragmentManager().findFragmentByTag("PopupDialog") != null, 15000));
        // the seed has one popup banner
        Fragment popup = ((MainActivity) main).getSupportFragmentManager().findFragmentByTag("PopupDialog");
        assertTrue(popup instanceof PopupDialog);
    }

    /**
     * J03: the loto entry (GET /lottery) lets in a balance that covers the bet and warns below it;
     * a signed-in user reaches invite, leader board and search from the top bar.
     */
    @Test
    public void lotoChecksTheBetAndSignedInUserOpensTheTopBarScreens() {
        Accounts.signInNewFacebookUser();
        // INDEX 0 with CLAZZ LotoActivity asks the launch to go on to the loto screen; the same
        // extras are reused for the second launch.
        Intent toLoto = new Intent().putExtra("INDEX", 0).putExtra("CLAZZ", "LotoActivity");
        launch(toLoto);
        // a new user has no coins, the seeded round bets 5
        assertTrue(host.until(() -> shown(WarningBetCoinLotoDialog.class) != null, 15000));
        // While the warning shows, the loto screen is never started.
        assertTrue(AppHost.allStarted(LotoActivity.class).isEmpty());
        Accounts.readArticles(101, 102, 103, 104, 105); // 5 coins
        // the app's own reload (as on resume) drops a GET /me still on its way from before the reads
        MApplication.getInstance().refreshProfile();
        // Waits for the session's coins to reach 5, the seeded bet, which is the point where the
        // balance covers it.
        assertTrue(host.until(() -> SessionStore.getUser().getAvailableCoins() == 5, 15000));
        // Clears the recorded dialogs so the first launch's warning can't satisfy the assertNull
        // below.
        ShadowDialog.reset();
        // The second launch with the same extras now reaches LotoActivity with no warning.
        Activity main = launch(toLoto);
        assertTrue(host.until(() -> !AppHost.allStarted(LotoActivity.class).isEmpty(), 15000));
        assertNull(shown(WarningBetCoinLotoDialog.class));

        host.click(main.findViewById(R.id.mainFragment_tvVideo)); // the top bar shows on the tabs after news
        // Each top bar entry starts its screen once; for a signed-in user, coins open the wallet
        // rather than the login dialog.
        host.click(main.findViewById(R.id.mainActivity_imgInviteFriend));
        assertEquals(1, AppHost.allStarted(InviteActivity.class).size());
        host.click(main.findViewById(R.id.mainFragment_icLeaderBoard));
        assertEquals(1, AppHost.allStarted(LeaderBoardActivity.class).size());
        host.click(main.findViewById(R.id.mainFragment_icSearch));
        assertEquals(1, AppHost.allStarted(SearchArticlesActivity.class).size());
        host.click(main.findViewById(R.id.mainFragment_tvCoins));
        assertEquals(1, AppHost.allStarted(MyWalletActivity.class).size());
    }

    /** J03: without the Tet promo the floating upload button shows on the fun tab only (its picker path: UploadPhotoJobsTest). */
    @Test
    public void funTabShowsTheUploadButton() {
        Accounts.signInNewFacebookUser();
        // Turning Tet off keeps the Fun tab visible, labelled "Fun".
        SessionStore.setTet(new Tet(false, null, ""));
        Activity main = openMain(null).get();
        View button = main.findViewById(R.id.mainFragment_floatActionButton);
        assertEquals("Fun", ((TextView) main.findViewById(R.id.mainFragment_tvFun)).getText().toString());
        host.click(main.findViewById(R.id.mainFragment_tvFun));
        // The button is VISIBLE on Fun and INVISIBLE, not GONE, on Video.
        assertEquals(View.VISIBLE, button.getVisibility());
        host.click(main.findViewById(R.id.mainFragment_tvVideo));
        assertEquals(View.INVISIBLE, button.getVisibility());
    }

    /** J03: on resume the main screen reloads the user (GET /me) and shows the new coin balance. */
    @Test
    public void resumeReloadsTheUserAndItsCoins() {
        Accounts.signInNewFacebookUser();
        ActivityController<MainActivity> main = openMain(null);
        TextView coins = main.get().findViewById(R.id.mainFragment_tvCoins);
        // A new user's balance first shows as 0.
        assertTrue(host.until(() -> coins.getText().toString().equals("0"), 15000));
        // Two reads add 2 coins on the backend; the pause and resume are what make the screen
        // fetch the user again and show "2".
        Accounts.readArticles(101, 102);
        main.pause().resume();
        assertTrue(host.until(() -> coins.getText().toString().equals("2"), 15000));
    }

    /** J08: a claimable level shows the level-up dialog; claiming posts the claim and reloads the user. */
    @Test
    public void levelUpDialogClaimsTheRewardAndReloadsTheUser() {
        Accounts.signInNewFacebookUser();
        // Five reads make a level claimable. The user is then loaded into the session before the
        // main screen opens, so the dialog is offered at start.
        Accounts.readArticles(101, 102, 103, 104, 105);
        SessionStore.setUser(ApiClient.createService(UserApi.class).getUser().blockingFirst().getData());
        openMain(null);
        Dialog dialog = shown(LevelUpDialog.class);
        // The claim button is clicked on the dialog's own view; the claim ends when the session's
        // level reads 2.
        dialog.findViewById(R.id.levelUpDialog_btnClaimCoinReward).performClick();
        assertTrue(host.until(() -> SessionStore.getUser().getCurrentLevel().getLevel() == 2, 15000));
        // 5 coins for the reads and the level's 5
        assertEquals(10.0, SessionStore.getUser().getAvailableCoins(), 0.001);
        // The success toast names the reward as "5".
        assertEquals(dialog.getContext().getString(R.string.message_level_up_success, "5"), ShadowToast.getTextOfLatestToast());
    }

    /** J08: 'later' stores the offered level, and the next resume does not offer it again. */
    @Test
    public void laterRemembersTheLevelAndStopsAsking() {
        Accounts.signInNewFacebookUser();
        Accounts.readArticles(101, 102, 103, 104, 105);
        SessionStore.setUser(ApiClient.createService(UserApi.class).getUser().blockingFirst().getData());
        openMain(null);
        Dialog dialog = shown(LevelUpDialog.class);
        // Cancel stores 2, the offered level, as the one to skip, and shows the reclaim
        // instruction.
        dialog.findViewById(R.id.levelUpDialog_btnCancel).performClick();
        assertEquals(2, SessionStore.getIgnoreClaimNextLevel());
        assertEquals(dialog.getContext().getString(R.string.message_reclaim_instruction), ShadowToast.getTextOfLatestToast());
        // With the recorded dialogs cleared, a second main screen for the same user offers no
        // level-up dialog.
        ShadowDialog.reset();
        openMain(null);
        assertNull(shown(LevelUpDialog.class));
    }
}
