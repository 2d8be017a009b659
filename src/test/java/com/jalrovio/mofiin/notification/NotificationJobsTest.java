/*
 * Checks the notifications screen with a signed-in member against the class-wide backend: the news
 * list and the pages it opens, the banners at its head that open a page or exchange a product, and
 * the unread count stored as badge_count. The list helper builds the screen and waits for its
 * data. next reads started activities from the shadow application's queue one at a time.
 */
package com.jalrovio.mofiin.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.jalrovio.mofiin.api.ApiClient;
import com.jalrovio.mofiin.api.service.UserApi;
import com.jalrovio.mofiin.app.MApplication;
import com.jalrovio.mofiin.app.SessionStore;
import com.jalrovio.mofiin.custom.dialog.ExchangeProductDialog;
import com.jalrovio.mofiin.lockscreen.JobBrowserActivity;
import com.jalrovio.mofiin.shared.WebViewActivity;

import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import host.Accounts;
import host.AppHost;
import host.NewsUi;

@RunWith(RobolectricTestRunner.class)
public class NotificationJobsTest {
    private AppHost host;

    @BeforeClass
    public static void backend() {
        AppHost.start();
    }

    @Before
    public void member() {
        SessionStore.logout();
        host = new AppHost();
        // A nanoTime suffix gives each test its own new account, so points and read state do not
        // carry over between tests.
        Accounts.signIn("fb-notifications-" + System.nanoTime());
    }

    /**
     * The appearance of "Lottery draw rules" is taken as the sign that the list has loaded; if it
     * is still missing after 10000, the assertion fails.
     */
    private RecyclerView list() {
        FragmentActivity a = Robolectric.buildActivity(NotificationsActivity.class).setup().get();
        NotificationsFragment f = AppHost.fragment(a, NotificationsFragment.class);
        RecyclerView rv = AppHost.views(f.getView(), RecyclerView.class).get(0);
        assertTrue(host.until(() -> {
            NewsUi.layout(rv);
            return AppHost.texts(rv).contains("Lottery draw rules");
        }, 10000));
        return rv;
    }

    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** J62: GET /news lists the news under the banner strip; a news item opens its page. */
    @Test
    public void newsListOpensAnItemsPage() {
        RecyclerView rv = list();
        List<String> texts = AppHost.texts(rv);
        // The first title must sit above the second, so the list keeps the backend's order.
        assertTrue(texts.indexOf("New quests every Monday") < texts.indexOf("Store restocked"));
        int first = 0;
        while (!(rv.findViewHolderForAdapterPosition(first) instanceof NotificationAdapter.ViewHolder)) first++;
        rv.findViewHolderForAdapterPosition(first).itemView.performClick();
        Intent page = next();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("URL").endsWith("/pages/news-1.html"));
        // After the tap, the "session" preferences hold 1 under LAST_RECEIVED_BLOG; 0 is what the
        // read returns when nothing was stored.
        assertEquals(1, RuntimeEnvironment.getApplication().getSharedPreferences("session", 0).getInt("LAST_RECEIVED_BLOG", 0));
    }

    /** A web banner opens WebViewActivity; a product banner exchanges the points (POST /orders), or without them opens the job browser. */
    @Test
    public void bannersOpenPagesOrExchangeTheProduct() {
        RecyclerView rv = list();
        NotificationAdapter adapter = (NotificationAdapter) rv.getAdapter();
        // Banner 0 is a web banner, and it starts WebViewActivity straight away.
        adapter.OnBannerClick(0);
        assertEquals(WebViewActivity.class.getName(), next().getComponent().getClassName());

        // the dialog is drawn before the user taps it
        adapter.OnBannerClick(1);
        host.step();
        ((ExchangeProductDialog) ShadowDialog.getLatestDialog()).btnAction.performClick();
        // The first exchange must use up all the member's points; both the session's user and the
        // backend's user must then read 0.
        assertTrue(host.until(() -> SessionStore.getUser().getAvailablePoints() == 0, 15000));
        assertEquals(0, ApiClient.createService(UserApi.class).getUser().blockingFirst().getData().getAvailablePoints());
        assertTrue(ShadowLog.getLogsForTag("AppsFlyer").stream().anyMatch(l -> l.msg.startsWith("change_card"))); // J70

        // With 0 points left, the same product banner now sends the member to the job browser, so
        // this part depends on the exchange above.
        adapter.OnBannerClick(1);
        host.step();
        ((ExchangeProductDialog) ShadowDialog.getLatestDialog()).btnAction.performClick();
        assertEquals(JobBrowserActivity.class.getName(), next().getComponent().getClassName());
    }

    /** GET /notifications gives the unread count; reading them there resets it. */
    @Test
    public void unreadCountComesFromTheBackend() {
        Application app = RuntimeEnvironment.getApplication();
        MApplication.getInstance().registerFcmToken();
        // The default of -1 tells a value not yet written apart from a real 0; the first
        // registration must store 3.
        assertTrue(host.until(() -> app.getSharedPreferences("session", 0).getInt("badge_count", -1) == 3, 15000));
        // A second registration, made after the first count has been stored, must bring the count
        // to 0.
        MApplication.getInstance().registerFcmToken();
        assertTrue(host.until(() -> app.getSharedPreferences("session", 0).getInt("badge_count", -1) == 0, 15000));
    }
}
