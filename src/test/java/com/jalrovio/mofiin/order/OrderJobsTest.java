/*
 * Walks the multi-step order screen against a backend that is reset and signed out before each
 * test. Step 0 shows the product and quantity, 1 the address list, 2 the address form, 3 the
 * confirmation, and confirming places the order. The helpers open the screen by product id, tap
 * Next, then wait for the pager to rest on the expected step with navigation enabled, because a
 * tap returns before the page has moved. Results are checked both on screen and by reading the
 * backend through ApiClient services.
 */
package com.jalrovio.mofiin.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.ApiClient;
import com.jalrovio.mofiin.api.request.ExchangeService;
import com.jalrovio.mofiin.api.service.AddressOrderApi;
import com.jalrovio.mofiin.api.service.ProductApi;
import com.jalrovio.mofiin.api.service.UserApi;
import com.jalrovio.mofiin.api.viewmodel.DeliveryAddress;
import com.jalrovio.mofiin.api.viewmodel.ExchangeProductHistory;
import com.jalrovio.mofiin.api.viewmodel.param.PlaceOrderParam;
import com.jalrovio.mofiin.custom.dialog.RequireLoginDialog;
import com.jalrovio.mofiin.history.ExchangeProductHistoryDetailActivity;
import com.jalrovio.mofiin.v2.main.MainActivity;

import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import host.AppHost;
import host.ForResult;
import host.ShopHost;

@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

    @BeforeClass
    public static void backend() {
        AppHost.start();
    }

    @Before
    public void seed() {
        AppHost.resetBackendAndSignOut();
    }

    /** Opens the order screen for a product id and waits for the product's first step. */
    private static OrderDetailActivity order(AppHost host, int productId) {
        // Only the PRODUCT_ID extra is set and the screen loads the product itself, so the info
        // fragment appearing is the sign that loading has finished.
        OrderDetailActivity order = ShopHost.open(OrderDetailActivity.class, new Intent().putExtra("PRODUCT_ID", productId));
        View root = order.getWindow().getDecorView();
        // Lays the window out on every poll so the fragment views are created and measured.
        host.await("the product", 10000, () -> {
            ShopHost.layout(root);
            return AppHost.fragment(order, OrderInfoFragment.class) != null;
        });
        return order;
    }

    /** Taps Next and waits until the pager has settled on the given step. */
    private static void next(AppHost host, OrderDetailActivity order, int step) {
        ShopHost.tap(host, order.findViewById(R.id.orderDetailFragment_btnNext));
        // If the screen refuses a tap, the pager stays where it was and this wait fails, so tests
        // that expect a refusal tap directly instead.
        settle(host, order, step);
    }

    private static void settle(AppHost host, OrderDetailActivity order, int step) {
        View root = order.getWindow().getDecorView();
        OrderDetailFragment steps = AppHost.fragment(order, OrderDetailFragment.class);
        host.await("step " + step, 10000, () -> {
            ShopHost.layout(root);
            // Both conditions must hold: the current item alone can change before the step is
            // ready, so the fragment's navigationEnabled flag must also be set.
            return steps.viewPager.getCurrentItem() == step && steps.navigationEnabled;
        });
    }

    /** From the info step, picks the profile's address (it has no phone yet, so the form asks for one) and goes on to confirm. */
    private static void toConfirmStep(AppHost host, OrderDetailActivity order) {
        next(host, order, 1);
        View list = AppHost.fragment(order, OrderAddressFragment.class).getView();
        // The profile's address arrives after the step appears, so it is waited for before the row
        // is read.
        host.await("the profile's address", 10000, () -> AppHost.withText(list, "Riverton") != null);
        assertTrue(AppHost.texts(list).contains("Add new address"));
        // The text view sits inside the row, so its parent is tapped to choose the address.
        ShopHost.tap(host, (View) AppHost.withText(list, "Riverton").getParent());
        next(host, order, 2);
        ((EditText) order.findViewById(R.id.addOrderAddressFragment_edtPhoneNumber)).setText("0912345678");
        next(host, order, 3);
    }

    /**
     * Throws if the id is not found under root or does not belong to a TextView.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** J44: an order opened by product id goes through its steps, saves the phone and places the order. */
    @Test
    public void anOrderOpenedByIdSavesThePhonePlacesTheOrderAndShowsIt() {
        AppHost host = new AppHost();
        host.launch(a -> { }, MainActivity.class, 20000);
        ShopHost.newUser(true);
        // Product 3 is the phone stand that the full order is made for.
        OrderDetailActivity order = order(host, 3);
        View root = order.getWindow().getDecorView();
        assertEquals("Order", text(root, R.id.orderDetailActivity_tvTitle));
        assertTrue(AppHost.texts(AppHost.fragment(order, OrderInfoFragment.class).getView()).contains("Phone stand"));
        ((EditText) root.findViewById(R.id.orderInfoFragment_edtNote)).setText("Ring twice");
        toConfirmStep(host, order);
        assertTrue(AppHost.texts(AppHost.fragment(order, OrderConfirmFragment.class).getView()).contains("Phone stand"));

        // At confirm, Next asks for confirmation in a dialog instead of placing the order at once.
        ShopHost.tap(host, root.findViewById(R.id.orderDetailFragment_btnNext));
        // 400 points due, 100 held (0 in whole 500s): the dialog asks to compensate all 400
        assertEquals(order.getString(R.string.confirm_order_message_with_compensate, "400đ", "1", "Phone stand"),
                text(ShopHost.dialog().getWindow().getDecorView(), R.id.confirmOrderDialog_tvMessage));
        assertEquals("OK", text(ShopHost.dialog().getWindow().getDecorView(), R.id.confirmOrderDialog_btnAction));
        // OK places the order; the detail screen it starts is then opened with that same intent so
        // the order's fields can be read.
        ShopHost.tap(host, ShopHost.dialog().findViewById(R.id.confirmOrderDialog_btnAction));
        Intent shown = ShopHost.awaitStarted(host, ExchangeProductHistoryDetailActivity.class, 10000);
        View detail = ShopHost.open(ExchangeProductHistoryDetailActivity.class, shown).getWindow().getDecorView();
        ShopHost.layout(detail);
        assertTrue(AppHost.texts(detail).containsAll(java.util.Arrays.asList("Phone stand", "Ring twice")));
        // 100 points are less than the 400 due, so the points are spent in whole 500s (none) and 400 is compensated
        assertEquals("0đ", text(detail, R.id.orderConfirmFragment_tvUsedPoint));
        assertEquals("400đ", text(detail, R.id.orderConfirmFragment_tvCompensate));

        // The phone typed on step 2 was also saved on the user's profile, not just on the order.
        assertEquals("0912345678", ApiClient.createService(UserApi.class).getUser().blockingFirst().getData().getPhone());
        List<ExchangeProductHistory> orders = ApiClient.createService(ProductApi.class)
                .getExchangeOrders(new HashMap<>()).blockingFirst().getData();
        // A single order after the reset shows that one confirmation made one order.
        assertEquals(1, orders.size());
        assertEquals("Riverton", orders.get(0).getFullAddress());
        assertEquals("Ring twice", orders.get(0).getNote());
    }

    /** J44: an order for more than the stock left (the last ones were ordered meanwhile) is refused with the backend's answer; no order is shown. */
    @Test
    public void anOrderForMoreThanTheStockLeftIsRefused() {
        AppHost host = new AppHost();
        host.launch(a -> { }, MainActivity.class, 20000);
        ShopHost.newUser(true);
        OrderDetailActivity order = order(host, 4);
        toConfirmStep(host, order);
        // While this screen waits at confirm, another buyer takes the last 3 of product 4 through
        // ExchangeService directly, so the stock the screen loaded is out of date.
        PlaceOrderParam lastOnes = new PlaceOrderParam();
        lastOnes.setProductId(4);
        lastOnes.setAmount(3);
        lastOnes.setName("Other buyer");
        lastOnes.setPhone("0987654321");
        lastOnes.setFullAddress("Riverton");
        assertTrue(new ExchangeService().placeOrder(lastOnes).blockingFirst().isOk());
        ShopHost.tap(host, order.findViewById(R.id.orderDetailFragment_btnNext));
        ShopHost.tap(host, ShopHost.dialog().findViewById(R.id.confirmOrderDialog_btnAction));
        // The refusal shows up as a toast carrying the backend's text.
        host.await("the refusal", 10000, () -> "Not enough items left.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, AppHost.nextStarted(ExchangeProductHistoryDetailActivity.class));
        // The only order is the other buyer's; the refused one was not stored.
        assertEquals(1, ApiClient.createService(ProductApi.class).getExchangeOrders(new HashMap<>()).blockingFirst().getData().size());
    }

    /**
     * The points check before an order: the info step splits the total into used points and
     * compensation, by the quantity chosen (up to the stock).
     */
    @Test
    public void theInfoStepSplitsTheTotalIntoUsedPointsAndCompensation() {
        AppHost host = new AppHost();
        host.launch(a -> { }, MainActivity.class, 20000);
        ShopHost.newUser(true);
        // Product 1, a voucher, is covered by the 100 points held, so it is paid entirely in
        // points and nothing is compensated.
        View voucher = order(host, 1).getWindow().getDecorView();
        assertEquals("100đ", text(voucher, R.id.orderInfoFragment_tvUsedPoint));
        assertEquals("0đ", text(voucher, R.id.orderInfoFragment_tvCompensate));

        View earbuds = order(host, 4).getWindow().getDecorView();
        // The quantity stops at the stock of 3 however many taps are made; three taps are enough
        // to reach it.
        for (int i = 0; i < 3; i++) ShopHost.tap(host, earbuds.findViewById(R.id.orderInfoFragment_btnAddQuantity));
        assertEquals("3", text(earbuds, R.id.orderInfoFragment_tvQuantity)); // the stock
        assertEquals("6,000đ", text(earbuds, R.id.orderInfoFragment_tvAmount));
        // 3 items come to 6,000đ, so 2,000đ each; the 100 points held make 0 whole 500s, so no
        // points are used and all 6,000đ is compensated.
        assertEquals("0đ", text(earbuds, R.id.orderInfoFragment_tvUsedPoint));
        assertEquals("6,000đ", text(earbuds, R.id.orderInfoFragment_tvCompensate));
    }

    /** The steps stop a guest, an address step with nothing chosen and a form with a bad phone. */
    @Test
    public void theStepsStopAGuestNoAddressAndABadPhone() {
        AppHost host = new AppHost();
        host.launch(a -> { }, MainActivity.class, 20000);
        // Still a guest: the screen opens and shows the product, but Next must not leave step 0.
        OrderDetailActivity guest = order(host, 3);
        // A plain tap is used instead of next, because the pager is expected to stay put.
        ShopHost.tap(host, guest.findViewById(R.id.orderDetailFragment_btnNext));
        assertTrue(ShopHost.dialog() instanceof RequireLoginDialog);
        assertEquals(0, AppHost.fragment(guest, OrderDetailFragment.class).viewPager.getCurrentItem());

        ShopHost.newUser(true);
        OrderDetailActivity order = order(host, 3);
        next(host, order, 1);
        // With no address chosen, Next shows a toast and the pager stays on step 1.
        ShopHost.tap(host, order.findViewById(R.id.orderDetailFragment_btnNext));
        assertEquals(order.getString(R.string.please_select_delivery_address), ShadowToast.getTextOfLatestToast());
        assertEquals(1, AppHost.fragment(order, OrderDetailFragment.class).viewPager.getCurrentItem());

        View list = AppHost.fragment(order, OrderAddressFragment.class).getView();
        host.await("the profile's address", 10000, () -> AppHost.withText(list, "Riverton") != null);
        ShopHost.tap(host, (View) AppHost.withText(list, "Riverton").getParent());
        next(host, order, 2);
        ((EditText) order.findViewById(R.id.addOrderAddressFragment_edtPhoneNumber)).setText("12ab");
        // A phone containing letters must be refused on step 2 with a toast.
        ShopHost.tap(host, order.findViewById(R.id.orderDetailFragment_btnNext));
        assertEquals(order.getString(R.string.invalid_phone_number), ShadowToast.getTextOfLatestToast());
        assertEquals(2, AppHost.fragment(order, OrderDetailFragment.class).viewPager.getCurrentItem());
        // Nothing was saved, so the backend user still has no phone.
        assertEquals(null, ApiClient.createService(UserApi.class).getUser().blockingFirst().getData().getPhone());
    }

    /** Picks a place in the location picker that the form has started, and hands it back. */
    @SuppressWarnings("unchecked")
    private static void pick(AppHost host, OrderDetailActivity order, int field, String place) {
        ShopHost.tap(host, order.findViewById(field));
        // ForResult.open returns the picker that the tap started, so the test can drive it
        // directly.
        Activity picker = ForResult.open(order);
        ListView list = picker.findViewById(R.id.editLocationActivity_listView);
        ArrayAdapter<String> places = (ArrayAdapter<String>) list.getAdapter();
        // The places load after the picker opens, and getPosition returns -1 until the place is in
        // the adapter.
        host.await(place, 5000, () -> places.getPosition(place) >= 0);
        list.performItemClick(null, places.getPosition(place), 0);
        // ForResult.finish hands the picker's result back to the order screen, and step lets the
        // form show the picked value.
        ForResult.finish(order, picker);
        host.step();
    }

    /**
     * The address form: a new address with its city and district from the location picker is
     * saved (POST /addresses) and goes to the confirm step; editing it from the list saves the
     * change to the same address (PUT /addresses/{id}).
     */
    @Test
    public void aNewAddressIsSavedWithThePickedPlaceAndThenEdited() {
        AppHost host = new AppHost();
        host.launch(a -> { }, MainActivity.class, 20000);
        ShopHost.newUser(true);
        OrderDetailActivity order = order(host, 3);
        next(host, order, 1);
        RecyclerView list = AppHost.fragment(order, OrderAddressFragment.class).getView().findViewById(R.id.listFragment_rcvItems);
        // Two rows are expected: the add row at index 0 and the profile's address.
        host.await("the list", 10000, () -> list.getChildCount() == 2);
        ShopHost.tap(host, list.getChildAt(0)); // "add an address"
        // The add row itself moves the pager to step 2, so only settle is needed here, with no
        // Next tap.
        settle(host, order, 2);
        ((EditText) order.findViewById(R.id.addOrderAddressFragment_edtName)).setText("Mai Vo");
        ((EditText) order.findViewById(R.id.addOrderAddressFragment_edtPhoneNumber)).setText("0912345678");
        ((EditText) order.findViewById(R.id.addOrderAddressFragment_edtAddress)).setText("5 Elm Street");
        // The city is picked before the district, so the district list can be built for that city.
        pick(host, order, R.id.addOrderAddressFragment_tvCity, "Riverton");
        pick(host, order, R.id.addOrderAddressFragment_tvDistrict, "Northbank");
        next(host, order, 3);
        // The confirm step joins street, district and city, in that order, separated by commas.
        assertTrue(text(order.getWindow().getDecorView(), R.id.orderConfirmFragment_tvAddress).contains("5 Elm Street, Northbank, Riverton"));

        // Back from confirm returns to step 1, where the newly saved address is now listed.
        order.onBackPressed(); // back to the list, where the new address is chosen
        settle(host, order, 1);
        host.await("the new address", 5000, () -> AppHost.withText(list, "5 Elm Street, Northbank, Riverton") != null);
        View row = (View) AppHost.withText(list, "5 Elm Street, Northbank, Riverton").getParent();
        // The row's dot icon opens a menu dialog, and item 0 of its grid is the edit action.
        ShopHost.tap(host, row.findViewById(R.id.orderAddressItem_imgDot));
        GridView menu = AppHost.views(ShopHost.dialog().getWindow().getDecorView(), GridView.class).get(0);
        menu.performItemClick(null, 0, R.id.menu_edit_address_btnEdit);
        settle(host, order, 2);
        // The form comes back filled with the saved street.
        assertEquals("5 Elm Street", text(order.getWindow().getDecorView(), R.id.addOrderAddressFragment_edtAddress));
        ((EditText) order.findViewById(R.id.addOrderAddressFragment_edtAddress)).setText("7 Oak Street");
        next(host, order, 3);

        List<DeliveryAddress> saved = ApiClient.createService(AddressOrderApi.class).getAddresses(new HashMap<>()).blockingFirst().getData();
        // There is still one saved address, now with the new street, so editing changed that
        // address instead of adding a second one.
        assertEquals(1, saved.size());
        assertEquals("7 Oak Street, Northbank, Riverton", saved.get(0).getFullAddress());
    }
}
