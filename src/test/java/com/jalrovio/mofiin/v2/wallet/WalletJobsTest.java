/*
 * Checks the wallet against the local backend: a new user reads one article, opens the wallet from
 * the coins badge on the main screen, and exchanges coins for points. The wallet helper builds
 * that state in order: launch, create the user, track the read, refresh the session, forget
 * earlier activities, then tap and open the wallet. The exchange dialog is tested both for a valid
 * amount, checked on screen and on the server, and for amounts it must refuse. A guest, who has no
 * session after the per-test reset, is shown a login dialog and no screen starts.
 */
package com.jalrovio.mofiin.v2.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.ApiClient;
import com.jalrovio.mofiin.api.request.ArticleApi;
import com.jalrovio.mofiin.api.service.UserApi;
import com.jalrovio.mofiin.api.viewmodel.defination.ArticleAction;
import com.jalrovio.mofiin.api.viewmodel.param.TrackingParam;
import com.jalrovio.mofiin.app.SessionStore;
import com.jalrovio.mofiin.custom.dialog.RequireLoginDialog;
import com.jalrovio.mofiin.v2.main.MainActivity;

import java.util.Arrays;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AppHost;
import host.ShopHost;

@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {

    @BeforeClass
    public static void backend() {
        AppHost.start();
    }

    @Before
    public void seed() {
        // Every test starts from the seed data and signed out, so the balances checked below are
        // always those of a single read.
        AppHost.resetBackendAndSignOut();
    }

    /** A signed-in user who has read an article (1 coin, 2 points) opens the wallet from the coins badge. */
    private static View wallet(AppHost host) {
        // Waits up to 20 s for the launcher to reach MainActivity before any account exists.
        Activity main = host.launch(a -> { }, MainActivity.class, 20000);
        ShopHost.newUser(true);
        // Tracking article 101 as a VIEW earns the coin and points the tests check; blockingFirst
        // waits for the server to answer.
        new ArticleApi().trackArticle(101, new TrackingParam(ArticleAction.VIEW)).blockingFirst();
        // Refreshes the session user so the badge and the wallet read the balances earned by that
        // read.
        SessionStore.setUser(ApiClient.createService(UserApi.class).getUser().blockingFirst().getData());
        // Drops the activities started by the launch, so the wait below finds the wallet started
        // by the badge tap.
        AppHost.forgetStarted();
        ShopHost.tap(host, main.findViewById(R.id.mainFragment_tvCoins));
        View root = ShopHost.open(MyWalletActivity.class, ShopHost.awaitStarted(host, MyWalletActivity.class, 15000))
                .getWindow().getDecorView();
        // Lays out the wallet so its views have sizes and its list rows exist before the tests
        // read them.
        ShopHost.layout(root);
        return root;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** J47: the wallet shows the balances and the rewards; coins exchanged there ("0,5": a comma is the decimal point) become points at the coin_to_point rate. */
    @Test
    public void coinsBadgeOpensTheWalletWhereCoinsBecomePoints() {
        AppHost host = new AppHost();
        View root = wallet(host);
        Context c = root.getContext();
        // One coin from the read; the 102 points include the read's 2.
        assertEquals("1", text(root, R.id.myWalletFragment_tvCoins));
        assertEquals("102", text(root, R.id.myWalletFragment_tvPoints));
        assertTrue(AppHost.texts(root).containsAll(Arrays.asList(c.getString(R.string.read_acticle_message),
                c.getString(R.string.invite_friend_message), c.getString(R.string.collect_coins_quest_title))));

        ShopHost.tap(host, root.findViewById(R.id.myWalletFragment_btnExchange));
        View dialog = ShopHost.dialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.coinToPointDialog_edtCoin)).setText("0,5");
        // The comma input parses as 0.5 coins, and at a rate of 10 points per coin the preview
        // shows 5.
        assertEquals("5đ", text(dialog, R.id.coinToPointDialog_tvNewPoints));
        ShopHost.tap(host, dialog.findViewById(R.id.coinToPointDialog_btnExchange));
        // The balances change only after the server answers, so the screen is polled until points
        // read 102 + 5 = 107 and coins 1 - 0.5 = 0.5.
        host.await("the new balances", 10000, () -> "107".equals(text(root, R.id.myWalletFragment_tvPoints)));
        assertEquals("0.5", text(root, R.id.myWalletFragment_tvCoins));
        assertEquals(107, ApiClient.createService(UserApi.class).getUser().blockingFirst().getData().getAvailablePoints());
    }

    /** The exchange is offered only for more than 0 and at most the coins the user has. */
    @Test
    public void theExchangeDialogTakesOnlyCoinsTheUserHas() {
        AppHost host = new AppHost();
        View root = wallet(host);
        ShopHost.tap(host, root.findViewById(R.id.myWalletFragment_btnExchange));
        View dialog = ShopHost.dialog().getWindow().getDecorView();
        EditText coins = dialog.findViewById(R.id.coinToPointDialog_edtCoin);
        View exchange = dialog.findViewById(R.id.coinToPointDialog_btnExchange);
        // Each value fails a different rule: 0 is not above zero, 1.5 is more than the one coin
        // held, and abc is not a number.
        for (String amount : new String[]{"0", "1.5", "abc"}) {
            coins.setText(amount);
            assertFalse(amount, exchange.isEnabled());
        }
        // Tapping the available-coins label fills in the whole balance, 1, which the dialog
        // accepts.
        ShopHost.tap(host, dialog.findViewById(R.id.coinToPointDialog_tvAvailableCoins));
        assertEquals("1", coins.getText().toString());
        assertTrue(exchange.isEnabled());
    }

    /** A guest tapping the coins badge is asked to log in instead. */
    @Test
    public void aGuestIsAskedToLogInInsteadOfOpeningTheWallet() {
        AppHost host = new AppHost();
        // No sign-in happens here, and the reset in seed has already cleared the session, so the
        // app runs as a guest.
        Activity main = host.launch(a -> { }, MainActivity.class, 20000);
        AppHost.forgetStarted();
        ShopHost.tap(host, main.findViewById(R.id.mainFragment_tvCoins));
        assertTrue(ShopHost.dialog() instanceof RequireLoginDialog);
        // Null means the badge tap started no activity at all, the wallet included.
        assertEquals(null, AppHost.nextStarted());
    }
}
