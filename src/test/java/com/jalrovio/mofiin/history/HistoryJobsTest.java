/*
 * Robolectric tests that drive the exchange-history and rewarded-points screens against a backend
 * started once per class. Each test launches the main activity and creates a new user. It then
 * seeds data through the API services with blocking calls, opens the screen under test and waits
 * for a known text before asserting on the view tree. The backend is reset and the user signed out
 * before every test, so seeded orders and points never carry into the next test. openAndWait is
 * the shared way to open a screen and poll it until its data has been drawn.
 */
package com.jalrovio.mofiin.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.request.ArticleApi;
import com.jalrovio.mofiin.api.request.ExchangeProductService;
import com.jalrovio.mofiin.api.request.ExchangeService;
import com.jalrovio.mofiin.api.viewmodel.ExchangeProductHistory;
import com.jalrovio.mofiin.api.viewmodel.defination.ArticleAction;
import com.jalrovio.mofiin.api.viewmodel.param.ExchangeProductParam;
import com.jalrovio.mofiin.api.viewmodel.param.PlaceOrderParam;
import com.jalrovio.mofiin.api.viewmodel.param.TrackingParam;
import com.jalrovio.mofiin.v2.main.MainActivity;

import java.util.Arrays;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import host.AppHost;
import host.ShopHost;

@RunWith(RobolectricTestRunner.class)
public class HistoryJobsTest {

    /**
     * Runs once for the class; the per-test reset in seed assumes the backend is already up.
     */
    @BeforeClass
    public static void backend() {
        AppHost.start();
    }

    @Before
    public void seed() {
        AppHost.resetBackendAndSignOut();
    }

    /**
     * Opens cls through ShopHost and re-lays out the decor view on every poll, so rows bound from
     * an asynchronous response become findable by text. The wait fails after 10 seconds if text
     * never appears; otherwise the root is returned for further searches.
     */
    private static View openAndWait(AppHost host, Class<? extends android.app.Activity> cls, Intent intent, String text) {
        View root = ShopHost.open(cls, intent).getWindow().getDecorView();
        host.await(text, 10000, () -> {
            ShopHost.layout(root);
            return AppHost.withText(root, text) != null;
        });
        return root;
    }

    /**
     * J45: the exchange history lists the user's orders; an order delivered by post opens its
     * detail, an online voucher does not. The detail opened by id shows the order from the backend,
     * or the backend's refusal.
     */
    @Test
    public void exchangeHistoryListsTheOrdersAndTheDetailShowsOne() {
        AppHost host = new AppHost();
        host.launch(a -> { }, MainActivity.class, 20000);
        ShopHost.newUser(true);
        // Two orders are seeded: one by a plain exchange and one placed with delivery details,
        // whose returned record is kept to compare ids later.
        new ExchangeProductService().exchangeProduct(new ExchangeProductParam(1)).blockingFirst();
        PlaceOrderParam param = new PlaceOrderParam();
        param.setProductId(3);
        param.setAmount(1);
        param.setName("Mai Vo");
        param.setPhone("0912345678");
        param.setFullAddress("5 Elm Street, Riverton");
        param.setNote("After 5 pm");
        ExchangeProductHistory placed = new ExchangeService().placeOrder(param).blockingFirst().getData();

        View list = openAndWait(host, ExchangeProductHistoryActivity.class, new Intent(), "Phone stand");
        android.content.Context c = RuntimeEnvironment.getApplication();
        assertTrue(AppHost.texts(list).containsAll(Arrays.asList("Coffee voucher", "After 5 pm",
                c.getString(R.string.status_format, c.getString(R.string.pending)))));
        // Clears the recorded starts, so the null check below sees only what the voucher tap
        // started.
        AppHost.forgetStarted();
        // The tap goes to the text's parent view, the row, rather than to the text view itself.
        ShopHost.tap(host, (View) AppHost.withText(list, "Coffee voucher").getParent());
        assertNull(AppHost.nextStarted());
        ShopHost.tap(host, (View) AppHost.withText(list, "Phone stand").getParent());
        Intent detail = ShopHost.awaitStarted(host, ExchangeProductHistoryDetailActivity.class, 15000);
        // The list hands the whole order to the detail screen as a serializable extra under
        // EXCHANGE_HISTORY; only its id is compared.
        assertEquals(placed.getId(), ((ExchangeProductHistory) detail.getSerializableExtra("EXCHANGE_HISTORY")).getId());

        // Second route into the detail: only the id is passed under EXCHANGE_HISTORY_ID, so the
        // screen must load the order from the backend itself.
        View byId = openAndWait(host, ExchangeProductHistoryDetailActivity.class,
                new Intent().putExtra("EXCHANGE_HISTORY_ID", placed.getId()), "Phone stand");
        // The amount shown is "1", the value given to setAmount above, and the note and address
        // are the ones set on param.
        assertTrue(AppHost.texts(byId).containsAll(Arrays.asList("After 5 pm", "400đ", "1", c.getString(R.string.pending))));
        assertTrue(AppHost.texts(byId).contains(RuntimeEnvironment.getApplication().getString(R.string.receiver_product_at_format,
                "5 Elm Street, Riverton")));

        // another user's order: the backend's answer is shown
        ShopHost.open(ExchangeProductHistoryDetailActivity.class, new Intent().putExtra("EXCHANGE_HISTORY_ID", 1));
        // Only the latest toast is checked, polled for up to 5 seconds; the refusal text comes
        // from the backend because the order with id 1 is not this user's.
        host.await("the refusal", 5000, () -> "This order does not exist.".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** J46: the points summary lists the earned points by type; a type opens its own history. */
    @Test
    public void pointsSummaryOpensTheHistoryOfOneType() {
        AppHost host = new AppHost();
        host.launch(a -> { }, MainActivity.class, 20000);
        ShopHost.newUser(true);
        // Tracking a VIEW of article 101 earns article points for the new user, so the summary and
        // history have an entry to list.
        new ArticleApi().trackArticle(101, new TrackingParam(ArticleAction.VIEW)).blockingFirst();
        String articles = RuntimeEnvironment.getApplication().getString(R.string.rewarded_point_article_title);
        String bonus = RuntimeEnvironment.getApplication().getString(R.string.rewarded_point_bonus_title);

        View summary = openAndWait(host, RewardedPointSummaryActivity.class, new Intent(), articles);
        assertTrue(AppHost.texts(summary).contains(bonus));
        ShopHost.tap(host, (View) AppHost.withText(summary, articles).getParent());
        Intent type = ShopHost.awaitStarted(host, RewardedPointHistoryActivity.class, 15000);
        // The summary passes the type to the history screen as the string "article" under
        // REWARDED_POINT_TYPE.
        assertEquals("article", type.getStringExtra("REWARDED_POINT_TYPE"));

        // The intent recorded from the tap is reused to open the history, so it carries the type
        // exactly as the summary sent it.
        View history = openAndWait(host, RewardedPointHistoryActivity.class, type,
                "Read: Rain expected across the city this weekend");
        assertTrue(AppHost.texts(history).contains(articles));
        // The bonus entry is listed in the summary but is absent here, which shows the history is
        // filtered to one type.
        assertFalse(AppHost.texts(history).contains("Welcome bonus"));
    }
}
