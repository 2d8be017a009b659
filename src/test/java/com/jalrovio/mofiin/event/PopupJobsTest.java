/*
 * Robolectric tests of the popup banners shown over the main screen. They find the PopupDialog
 * fragment whose Banner argument has a given URL, tap its picture, and check what follows: the
 * product exchange dialog, the jobs browser, a web view or the login prompt. The backend starts
 * once per class and is reset, with the user signed out, before every test. Points and exchange
 * orders therefore start from the same backend state in each test.
 */
package com.jalrovio.mofiin.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.content.Intent;
import android.widget.TextView;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.ApiClient;
import com.jalrovio.mofiin.api.service.ProductApi;
import com.jalrovio.mofiin.api.viewmodel.Banner;
import com.jalrovio.mofiin.app.SessionStore;
import com.jalrovio.mofiin.custom.dialog.ExchangeProductDialog;
import com.jalrovio.mofiin.custom.dialog.RequireLoginDialog;
import com.jalrovio.mofiin.lockscreen.JobBrowserActivity;
import com.jalrovio.mofiin.shared.WebViewActivity;
import com.jalrovio.mofiin.v2.main.MainActivity;
import com.jalrovio.mofiin.v2.main.MainFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backendstub.BackendServer;
import host.AppHost;
import host.ShopHost;

@RunWith(RobolectricTestRunner.class)
public class PopupJobsTest {

    @BeforeClass
    public static void backend() {
        AppHost.start();
    }

    @Before
    public void seed() {
        AppHost.resetBackendAndSignOut();
    }

    /** Waits for the main screen's popup of this banner and taps its picture. */
    private static void tapPopup(AppHost host, FragmentActivity main, String url) {
        // A one-element array because the lambda below can only assign through an effectively
        // final local.
        PopupDialog[] popup = new PopupDialog[1];
        host.await("the popup of " + url, 10000, () -> {
            // Cleared on each poll so the result reflects only the current fragments. If several
            // popups match, the last one found wins.
            popup[0] = null;
            for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
                // Skips popups whose view is not created yet, since the picture is looked up
                // through getView().
                if (f instanceof PopupDialog && f.getView() != null
                        && url.equals(((Banner) f.getArguments().getSerializable(PopupDialog.bannerArgKey)).getUrl())) {
                    popup[0] = (PopupDialog) f;
                }
            }
            return popup[0] != null;
        });
        ShopHost.tap(host, popup[0].getView().findViewById(R.id.imgBanner));
    }

    /** J48: a signed-in user exchanges points for the product of the main screen's popup banner. */
    @Test
    public void thePopupBannersProductIsExchangedForPoints() {
        AppHost host = new AppHost();
        host.launch(a -> { }, MainActivity.class, 20000);
        // A new user is signed in through ShopHost after the guest launch.
        ShopHost.newUser(true);
        // after a login the app opens the main screen again
        FragmentActivity main = ShopHost.open(MainActivity.class, new Intent());
        tapPopup(host, main, "mofiin://product_online?id=1");
        assertTrue(ShopHost.dialog() instanceof ExchangeProductDialog);
        ShopHost.tap(host, ShopHost.dialog().findViewById(R.id.exchangeProductDialog_btnAction));
        host.await("the exchange", 10000, () ->
                main.getString(R.string.exchange_reward_success).equals(ShadowToast.getTextOfLatestToast()));
        // The exchange must spend every available point, leaving 0.
        assertEquals(0, SessionStore.getUser().getAvailablePoints());
        // Exactly one exchange order must exist on the backend afterwards.
        assertEquals(1, ApiClient.createService(ProductApi.class).getExchangeOrders(new HashMap<>()).blockingFirst().getData().size());
    }

    private static Banner banner(String url) {
        // Builds a popup banner with the given URL and one picture served by the stub backend. The
        // list is wrapped in an ArrayList so it is mutable.
        Banner b = new Banner();
        b.setUrl(url);
        b.setPhotos(new ArrayList<>(Collections.singletonList(BackendServer.BASE + "/img/banner-5.png")));
        return b;
    }

    /**
     * The popup's other ways: with too few points the product dialog sends a guest to the jobs
     * browser; a web banner opens in the web view; a lottery banner asks a guest to log in.
     */
    @Test
    public void popupBannersOpenTheJobsBrowserAWebPageOrTheLoginPrompt() {
        AppHost host = new AppHost();
        // No sign-in here, so every popup below is tapped by a guest.
        FragmentActivity main = (FragmentActivity) host.launch(a -> { }, MainActivity.class, 20000);
        tapPopup(host, main, "mofiin://product_online?id=1");
        TextView action = ShopHost.dialog().findViewById(R.id.exchangeProductDialog_btnAction);
        // For this guest the dialog's button reads make_money instead of offering the exchange.
        assertEquals(main.getString(R.string.make_money), action.getText().toString());
        ShopHost.tap(host, action);
        ShopHost.awaitStarted(host, JobBrowserActivity.class, 15000);

        MainFragment screen = AppHost.fragment(main, MainFragment.class);
        // Shows two extra popups directly on the main fragment; tapPopup then picks each one out
        // by its URL.
        screen.showPopupBanners(Arrays.asList(banner("https://example.com/store-week.html"), banner("mofiin://loto")));
        tapPopup(host, main, "https://example.com/store-week.html");
        assertEquals("https://example.com/store-week.html",
                ShopHost.awaitStarted(host, WebViewActivity.class, 15000).getStringExtra("URL"));
        tapPopup(host, main, "mofiin://loto");
        assertTrue(ShopHost.dialog() instanceof RequireLoginDialog);
    }
}
