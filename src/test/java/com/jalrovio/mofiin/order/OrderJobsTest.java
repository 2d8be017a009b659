package com.jalrovio.mofiin.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.ApiClient;
import com.jalrovio.mofiin.api.service.ProductApi;
import com.jalrovio.mofiin.api.service.UserApi;
import com.jalrovio.mofiin.api.viewmodel.ExchangeProductHistory;
import com.jalrovio.mofiin.history.ExchangeProductHistoryDetailActivity;
import com.jalrovio.mofiin.v2.main.MainActivity;

import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backendstub.BackendServer;
import host.AppHost;
import host.ShopHost;

@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

    @BeforeClass
    public static void backend() {
        AppHost.start();
        org.robolectric.shadows.ShadowLog.stream = System.out;
    }

    @Before
    public void seed() {
        BackendServer.start().reset();
    }

    /** Opens the order screen for a product id and waits for the product's first step. */
    private static OrderDetailActivity order(AppHost host, int productId) {
        OrderDetailActivity order = ShopHost.open(OrderDetailActivity.class, new Intent().putExtra("PRODUCT_ID", productId));
        View root = order.getWindow().getDecorView();
        ShopHost.await(host, "the product", 10000, () -> {
            ShopHost.layout(root);
            return ShopHost.fragment(order, OrderInfoFragment.class) != null;
        });
        return order;
    }

    /** Taps Next and waits until the pager has settled on the given step. */
    private static void next(AppHost host, OrderDetailActivity order, int step) {
        View root = order.getWindow().getDecorView();
        ShopHost.tap(host, root.findViewById(R.id.orderDetailFragment_btnNext));
        OrderDetailFragment steps = ShopHost.fragment(order, OrderDetailFragment.class);
        ShopHost.await(host, "step " + step, 10000, () -> {
            ShopHost.layout(root);
            return steps.viewPager.getCurrentItem() == step && steps.navigationEnabled;
        });
    }

    /** J44: an order opened by product id goes through its steps, saves the phone and places the order. */
    @Test
    public void anOrderOpenedByIdSavesThePhonePlacesTheOrderAndShowsIt() {
        AppHost host = new AppHost();
        host.launch(a -> { }, MainActivity.class, 20000);
        ShopHost.newUser(true);
        OrderDetailActivity order = order(host, 3);
        View root = order.getWindow().getDecorView();
        assertTrue(ShopHost.texts(ShopHost.fragment(order, OrderInfoFragment.class).getView()).contains("Phone stand"));
        ((EditText) root.findViewById(R.id.orderInfoFragment_edtNote)).setText("Ring twice");
        next(host, order, 1);

        // the list starts with the profile's address; it has no phone yet, so the form asks for one
        View list = ShopHost.fragment(order, OrderAddressFragment.class).getView();
        ShopHost.await(host, "the profile's address", 10000, () -> ShopHost.withText(list, "Riverton") != null);
        ShopHost.tap(host, (View) ShopHost.withText(list, "Riverton").getParent());
        next(host, order, 2);
        ((EditText) root.findViewById(R.id.addOrderAddressFragment_edtPhoneNumber)).setText("0912345678");
        next(host, order, 3);
        assertTrue(ShopHost.texts(ShopHost.fragment(order, OrderConfirmFragment.class).getView()).contains("Phone stand"));

        ShopHost.tap(host, root.findViewById(R.id.orderDetailFragment_btnNext));
        ShopHost.tap(host, ShopHost.dialog().findViewById(R.id.confirmOrderDialog_btnAction));
        Intent shown = ShopHost.awaitStarted(host, ExchangeProductHistoryDetailActivity.class, 10000);
        View detail = ShopHost.open(ExchangeProductHistoryDetailActivity.class, shown).getWindow().getDecorView();
        ShopHost.layout(detail);
        assertTrue(ShopHost.texts(detail).containsAll(java.util.Arrays.asList("Phone stand", "Ring twice")));

        assertEquals("0912345678", ApiClient.createService(UserApi.class).getUser().blockingFirst().getData().getPhone());
        List<ExchangeProductHistory> orders = ApiClient.createService(ProductApi.class)
                .getExchangeOrders(new HashMap<>()).blockingFirst().getData();
        assertEquals(1, orders.size());
        assertEquals("Riverton", orders.get(0).getFullAddress());
        assertEquals("Ring twice", orders.get(0).getNote());
    }
}
