/*
 * Robolectric tests drive the Loto screens of the app against a backend that AppHost starts once
 * per class, with SocialHost state reset before each test. Each test signs an account in, funds it
 * with reward-video coins through earnCoins, and reaches the Loto entry from the main screen with
 * tapLotoRow. The first test plays a full round: it picks numbers, sends them, waits for the draw,
 * then checks the result page and the claim. The second test checks the two gates that keep the
 * user on the main screen. Coins must be earned before the screen is opened, because the entry tap
 * decides on the balance in the session.
 */
package com.jalrovio.mofiin.loto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.ApiClient;
import com.jalrovio.mofiin.api.request.AdService;
import com.jalrovio.mofiin.api.service.LotteryApi;
import com.jalrovio.mofiin.api.service.UserApi;
import com.jalrovio.mofiin.api.viewmodel.loto.Loto;
import com.jalrovio.mofiin.api.viewmodel.loto.Option;
import com.jalrovio.mofiin.app.SessionStore;
import com.jalrovio.mofiin.custom.dialog.RequireLoginDialog;
import com.jalrovio.mofiin.custom.dialog.WarningBetCoinLotoDialog;
import com.jalrovio.mofiin.loto.number.LotoNumberFragment;
import com.jalrovio.mofiin.loto.result.LotoResultFragment;
import com.jalrovio.mofiin.loto.result.LotoWaitingResultFragment;
import com.jalrovio.mofiin.setting.SettingFragment;
import com.jalrovio.mofiin.v2.main.MainActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import host.Accounts;
import host.AppHost;
import host.SocialHost;

@RunWith(RobolectricTestRunner.class)
public class LotoJobsTest {

    @BeforeClass
    public static void backend() {
        // Runs once for the whole class, so every test talks to the same backend.
        AppHost.start();
    }

    @Before
    public void seed() {
        // Runs before each test, so one test's SocialHost data does not leak into the next.
        SocialHost.reset();
    }

    /** Earns coins with reward videos (1 coin each) and puts the user with them into the session. */
    private static void earnCoins(int coins) {
        // Each pass claims one 1-coin reward and blocks until it is granted, so earnCoins(5) adds
        // exactly 5 coins to the account.
        for (int i = 0; i < coins; i++) new AdService().getAdReward(1).blockingFirst();
        // Reloads the user after the rewards so the session holds the new balance; screens that
        // read the session would otherwise see the old coin count.
        SessionStore.setUser(ApiClient.createService(UserApi.class).getUser().blockingFirst().getData());
    }

    /** Taps the Loto row of the Other tab (hot items, second row). */
    private static void tapLotoRow(AppHost host, Activity main) {
        main.findViewById(R.id.mainFragment_tvProfile).performClick();
        host.step();
        ExpandableListView list = AppHost.fragment(main, SettingFragment.class).getView().findViewById(R.id.settingFragment_expandableListView);
        // Clicks the view the adapter builds for group index 3, child index 1, rather than a row
        // laid out on screen.
        list.getExpandableListAdapter().getChildView(3, 1, false, null, list).performClick();
        host.step();
    }

    private static Activity openLoto(AppHost host) {
        Activity main = host.launch(a -> { }, MainActivity.class, 20000);
        // Cleared after the main screen starts and before the tap, so the next started activity
        // that is checked comes from the Loto tap.
        AppHost.forgetStarted();
        tapLotoRow(host, main);
        // Waits up to 15000 ms for the tap to start LotoActivity and returns that activity.
        return host.follow(a -> { }, LotoActivity.class, 15000);
    }

    /** J57: with the bet covered, the user picks three numbers and waits for the draw, which the result page shows; a hit claims the prize, a miss wins nothing. */
    @Test
    public void playTheLotteryAndClaimThePrize() {
        AppHost host = new AppHost();
        Accounts.signIn("fb-loto");
        // Five coins cover exactly one bet: the balance after sending is checked to be 0.0 below,
        // and four coins fall short in the gate test.
        earnCoins(5);
        Activity loto = openLoto(host);
        assertTrue(loto instanceof LotoActivity);
        host.await("number page", 15000, () -> AppHost.fragment(loto, LotoNumberFragment.class) != null);
        LotoNumberFragment numbers = AppHost.fragment(loto, LotoNumberFragment.class);
        RecyclerView grid = numbers.getView().findViewById(R.id.rvOptions);
        SocialHost.rows(grid);
        host.click(grid.getChildAt(2));
        // Only the first pick raises the bet dialog, and it must be confirmed with btnOk before
        // later picks count.
        Dialog bet = ShadowDialog.getLatestDialog();
        host.click(bet.findViewById(R.id.btnOk));
        host.click(grid.getChildAt(6));
        host.click(grid.getChildAt(9));
        Button send = numbers.getView().findViewById(R.id.btnAction);
        assertTrue(send.isEnabled());
        host.click(grid.getChildAt(4)); // a fourth number is ignored
        host.click(grid.getChildAt(9)); // dropping one disables sending until three are picked again
        assertFalse(send.isEnabled());
        // The picks left are grid positions 2, 6 and 0, which brings the count back to three.
        host.click(grid.getChildAt(0));
        assertTrue(send.isEnabled());
        // the same draw picked on a second screen, whose send comes too late: the refusal is told
        Activity second = Robolectric.buildActivity(LotoActivity.class).setup().get();
        host.await("second number page", 15000, () -> AppHost.fragment(second, LotoNumberFragment.class) != null);
        View secondPage = AppHost.fragment(second, LotoNumberFragment.class).getView();
        RecyclerView secondGrid = secondPage.findViewById(R.id.rvOptions);
        SocialHost.rows(secondGrid);
        host.click(secondGrid.getChildAt(1));
        host.click(ShadowDialog.getLatestDialog().findViewById(R.id.btnOk));
        host.click(secondGrid.getChildAt(3));
        host.click(secondGrid.getChildAt(5));
        // The first screen's send goes first; once its waiting page is up, the second screen's
        // send is the late one.
        host.click(send);
        host.await("waiting page", 15000, () -> AppHost.fragment(loto, LotoWaitingResultFragment.class) != null);
        host.click(secondPage.findViewById(R.id.btnAction));
        // A late send shows the generic unknown_error toast.
        host.await("the refusal", 15000, () -> second.getString(R.string.unknown_error).equals(ShadowToast.getTextOfLatestToast()));
        // 5 earned minus one bet of 5 leaves 0.0, so the refused second send charged nothing.
        assertEquals(0.0, ApiClient.createService(UserApi.class).getUser().blockingFirst().getData().getAvailableCoins(), 0.001);

        LotteryApi api = ApiClient.createService(LotteryApi.class);
        // Polls the lottery until its state leaves "doing", which means the draw has happened.
        host.await("the draw", 15000, () -> !"doing".equals(api.getLottery().blockingFirst().getData().getState()));
        Loto drawn = api.getLottery().blockingFirst().getData();
        // A fresh Loto screen opened after the draw shows the result page instead of the number
        // page.
        Activity again = Robolectric.buildActivity(LotoActivity.class).setup().get();
        host.await("result page", 15000, () -> AppHost.fragment(again, LotoResultFragment.class) != null);
        View page = AppHost.fragment(again, LotoResultFragment.class).getView();
        List<List<String>> draw = new ArrayList<>();
        // Each drawn option becomes a one-cell row, which matches the row shape SocialHost.rows
        // returns for the result list.
        for (Option n : drawn.getCorrectAnswers()) draw.add(Collections.singletonList(n.getContent()));
        assertEquals(draw, SocialHost.rows(page.findViewById(R.id.rvRSCorrectAnswer)));
        View claim = page.findViewById(R.id.btnClaimReward);
        if ("wrong_answers".equals(drawn.getState())) { // none of 01, 03 and 07 was drawn
            assertEquals(View.GONE, claim.getVisibility());
            assertTrue(AppHost.texts(page).contains(again.getString(R.string.loto_luck_next_time)));
            // A miss ends the test here; the lines below cover only a hit.
            return;
        }
        assertEquals(View.VISIBLE, claim.getVisibility());
        host.click(claim);
        host.await("prize", 15000, () -> claim.getVisibility() == View.GONE);
        // A hit pays 20 coins, which takes the balance from 0 to 20.
        assertEquals(again.getString(R.string.loto_claim_reward_success, 20), ShadowToast.getTextOfLatestToast());
        assertEquals(20.0, ApiClient.createService(UserApi.class).getUser().blockingFirst().getData().getAvailableCoins(), 0.001);
    }

    /** J57 gates: short of the bet, the warning dialog shows instead of the screen; a guest is asked to sign in. */
    @Test
    public void shortOfCoinsOrGuestStaysOut() {
        AppHost host = new AppHost();
        Accounts.signIn("fb-loto-poor");
        // Four coins are one short of the five-coin bet, so the tap must not open the Loto screen.
        earnCoins(4);
        Activity main = host.launch(a -> { }, MainActivity.class, 20000);
        AppHost.forgetStarted();
        tapLotoRow(host, main);
        host.await("warning", 15000, () -> ShadowDialog.getLatestDialog() instanceof WarningBetCoinLotoDialog);
        // No activity was started by the tap; the warning dialog took its place.
        assertNull(AppHost.nextStarted());

        // After logout, the main screen launched next runs as a guest.
        SessionStore.logout();
        Activity guest = host.launch(a -> { }, MainActivity.class, 20000);
        assertTrue(SessionStore.isGuest());
        AppHost.forgetStarted();
        tapLotoRow(host, guest);
        // Checked right away with no wait, since tapLotoRow has already stepped the host after its
        // tap.
        assertTrue(ShadowDialog.getLatestDialog() instanceof RequireLoginDialog);
        assertNull(AppHost.nextStarted());
    }
}
