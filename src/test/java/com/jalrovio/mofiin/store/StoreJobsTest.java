package com.jalrovio.mofiin.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.ApiClient;
import com.jalrovio.mofiin.api.service.ProductApi;
import com.jalrovio.mofiin.api.viewmodel.Product;
import com.jalrovio.mofiin.auth.RequireLoginActivity;
import com.jalrovio.mofiin.custom.dialog.ExchangeProductDialog;
import com.jalrovio.mofiin.custom.dialog.RequireLoginDialog;
import com.jalrovio.mofiin.order.OrderDetailActivity;
import com.jalrovio.mofiin.profile.CompleteProfileActivity;
import com.jalrovio.mofiin.quest.QuestActivity;
import com.jalrovio.mofiin.shared.WebViewActivity;
import com.jalrovio.mofiin.v2.main.MainActivity;

import java.util.Arrays;
import java.util.HashMap;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AppHost;
import host.ShopHost;

@RunWith(RobolectricTestRunner.class)
public class StoreJobsTest {

    @BeforeClass
    public static void backend() {
        AppHost.start();
    }

    @Before
    public void seed() {
        AppHost.resetBackendAndSignOut();
    }

    /** Opens the store and waits until its product list shows the last brand's first product. */
    private static View store(AppHost host) {
        View root = ShopHost.open(StoreDetailActivity.class, new Intent()).getWindow().getDecorView();
        host.await("the products", 10000, () -> {
            ShopHost.layout(root);
            return AppHost.texts(root).contains("Phone stand");
        });
        return root;
    }

    private static View row(View root, String product) {
        ShopHost.layout(root);
        return (View) AppHost.withText(root, product).getParent();
    }

    private static int orders() {
        return ApiClient.createService(ProductApi.class).getExchangeOrders(new HashMap<>()).blockingFirst().getData().size();
    }

    /** J43: the store lists the products by brand; a quick exchange spends the points on the backend. */
    @Test
    public void storeListsProductsByBrandAndAQuickExchangeSpendsThePoints() {
        AppHost host = new AppHost();
        host.launch(a -> { }, MainActivity.class, 20000);
        ShopHost.newUser(true);
        View root = store(host);
        assertTrue(AppHost.texts(root).containsAll(Arrays.asList("CoffeeCo", "Coffee voucher", "GadgetHub", "Phone stand")));
        TextView points = root.findViewById(R.id.storeDetailFragment_tvAvailablePoint);
        assertEquals("100", points.getText().toString());

        ShopHost.tap(host, row(root, "Coffee voucher"));
        ShopHost.tap(host, ShopHost.dialog().findViewById(R.id.exchangeProductDialog_btnAction));
        host.await("the points after the exchange", 10000, () -> "0".equals(points.getText().toString()));
        assertEquals(1, orders());
    }

    /**
     * J43 gates of a quick exchange, checked when a product is tapped: a guest is asked to log in,
     * an incomplete profile is sent to completion, too few points offer the quests instead (and
     * order nothing); an offline product opens the order steps whatever the points.
     */
    @Test
    public void storeGatesGuestsIncompleteProfilesAndShortPoints() {
        AppHost host = new AppHost();
        host.launch(a -> { }, MainActivity.class, 20000);
        View root = store(host);
        ShopHost.tap(host, row(root, "Coffee voucher"));
        assertTrue(ShopHost.dialog() instanceof RequireLoginDialog);
        ShopHost.tap(host, ShopHost.dialog().findViewById(R.id.requireLoginDialog_btnSignIn));
        ShopHost.awaitStarted(host, RequireLoginActivity.class, 15000);

        ShopHost.newUser(false);
        ShopHost.tap(host, row(root, "Coffee voucher"));
        assertFalse(ShopHost.awaitStarted(host, CompleteProfileActivity.class, 15000).getBooleanExtra("IS_NEW_USER", true));

        ShopHost.newUser(true);
        ShopHost.tap(host, row(root, "Cake voucher"));
        assertTrue(ShopHost.dialog() instanceof ExchangeProductDialog);
        TextView action = ShopHost.dialog().findViewById(R.id.exchangeProductDialog_btnAction);
        assertEquals(root.getContext().getString(R.string.make_money), action.getText().toString());
        ShopHost.tap(host, action);
        ShopHost.awaitStarted(host, QuestActivity.class, 15000);
        assertEquals(0, orders());

        ShopHost.tap(host, row(root, "Phone stand"));
        Intent order = ShopHost.awaitStarted(host, OrderDetailActivity.class, 15000);
        assertEquals(3, ((Product) order.getSerializableExtra("PRODUCT")).getId());
    }

    /** The old main screen's store tab lists the product categories under the store banners. */
    @Test
    public void oldMainStoreTabListsProductCategoriesUnderTheBanners() {
        AppHost host = new AppHost();
        host.launch(a -> { }, MainActivity.class, 20000);
        com.jalrovio.mofiin.main.MainActivity old = ShopHost.open(com.jalrovio.mofiin.main.MainActivity.class,
                new Intent().putExtra("INDEX", 2));
        View root = old.getWindow().getDecorView();
        host.await("the categories", 10000, () -> {
            ShopHost.layout(root);
            return AppHost.texts(root).containsAll(Arrays.asList("Vouchers", "Gadgets"));
        });
        StoreFragment store = AppHost.fragment(old, StoreFragment.class);
        android.support.v7.widget.RecyclerView banners = store.getView().findViewById(R.id.slideBannerHeaderViewStore_banner);
        host.await("the banner", 10000, () -> {
            ShopHost.layout(root);
            return banners.getChildCount() == 1;
        });
        ShopHost.tap(host, banners.getChildAt(0));
        assertTrue(ShopHost.awaitStarted(host, WebViewActivity.class, 15000).getStringExtra("URL").endsWith("/pages/store-week.html"));
    }
}
