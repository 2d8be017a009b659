/*
 * Runs the order flow as pages in a ViewPager. The presenter reads the product from the activity
 * intent, showProduct builds the pager, and btnNext steps through the pages. Before each step, the
 * current page, as a BackPressListener, validates its input. On the last page a confirmation
 * dialog leads to placeOrder, which sends the address, quantity and note held in
 * OrderDetailActivity to the presenter. showExchangeHistory opens the resulting history entry and
 * closes the activity. navigationEnabled, kept up to date by the page-change listener, blocks
 * jumps while a scroll is in progress.
 */
package com.jalrovio.mofiin.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.transitionseverywhere.TransitionManager;
import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.viewmodel.DeliveryAddress;
import com.jalrovio.mofiin.api.viewmodel.ExchangeProductHistory;
import com.jalrovio.mofiin.api.viewmodel.Product;
import com.jalrovio.mofiin.api.viewmodel.param.PlaceOrderParam;
import com.jalrovio.mofiin.app.SessionStore;
import com.jalrovio.mofiin.base.BaseFragment;
import com.jalrovio.mofiin.base.MvpFragment;
import com.jalrovio.mofiin.custom.dialog.ConfirmOrderDialog;
import com.jalrovio.mofiin.history.ExchangeProductHistoryDetailActivity;
import com.jalrovio.mofiin.store.OrderPagerAdapter;

public class OrderDetailFragment extends MvpFragment<ExchangeOrderPresenter> implements OrderProductView {
    @BindView(R.id.orderDetailFragment_viewPager)
    public ViewPager viewPager;
    @BindView(R.id.orderDetailFragment_btnNext)
    public Button btnNext;
    @BindView(R.id.orderDetailFragment_root)
    public ViewGroup vwRoot;

    private OrderPagerAdapter pagerAdapter;

    /**
     * Updated by the scroll-state listener set up in onViewCreated.
     */
    public boolean navigationEnabled = true;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_order_detail, container, false);
    }

    @Override
    protected ExchangeOrderPresenter createPresenter() {
        return new ExchangeOrderPresenter();
    }

    @Override
    public void showExchangeHistory(ExchangeProductHistory exchangeProduct) {
        Intent intent = new Intent(getActivity(), ExchangeProductHistoryDetailActivity.class);
        intent.putExtra("EXCHANGE_HISTORY", exchangeProduct);
        startActivity(intent);
        getActivity().finish();
    }

    @Override
    public void showProduct(Product product) {
        pagerAdapter = new OrderPagerAdapter(getChildFragmentManager(), product);
        // Setting the offscreen limit to the page count keeps every page created, so none is
        // destroyed when the user moves away from it.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        viewPager.setAdapter(pagerAdapter);
        boolean isProductAvailable = product.getQuantity() > 0;
        // With a quantity of zero or less, the next button is hidden, so the user has no button to
        // advance.
        btnNext.setVisibility(isProductAvailable? View.VISIBLE: View.GONE);
    }

    public Product getProduct() {
        return presenter.getProduct();
    }

    public void navigateForward() {
        if (!navigationEnabled) return;
        viewPager.setCurrentItem(pagerAdapter.getConfirmPosition());
    }

    public void navigateBackward() {
        if (!navigationEnabled) return;
        viewPager.setCurrentItem(pagerAdapter.getAddAddressPosition());
    }

    /**
     * Returns false only on the first page, letting the activity handle the press. From the
     * confirm page it jumps to the address page instead of the previous one. Anywhere else it goes
     * back one page, for example from 2 to 1.
     */
    public boolean handleBackPress() {
        if (viewPager.getCurrentItem() == 0) return false;
        if (viewPager.getCurrentItem() == pagerAdapter.getConfirmPosition()) {
            viewPager.setCurrentItem(pagerAdapter.getAddressPosition());
        } else {
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
        }
        return true;
    }

    public void refreshAddressForm() {
        // The cast requires the fragment at the add-address position to be an
        // OrderAddAddressFragment.
        OrderAddAddressFragment fragment = (OrderAddAddressFragment) pagerAdapter.getFragment(pagerAdapter.getAddAddressPosition());
        fragment.populateFields();
    }

    @OnClick(R.id.orderDetailFragment_btnNext)
    public void moveToNextStep() {
        // Guests get the login prompt before any other check, even when the pager is empty.
        if (SessionStore.isGuest()) {
            showRequireLoginDialog();
            return;
        }
        if (pagerAdapter == null || pagerAdapter.getCount() == 0) return;
        if (!navigationEnabled) return;
        // A false result from the page's check leaves the user on the current page.
        boolean validPage = ((BackPressListener) pagerAdapter.getFragment(viewPager.getCurrentItem()))
                .onBackPressed();
        if (!validPage) return;
        if (viewPager.getCurrentItem() < pagerAdapter.getCount() - 1) {
            // From the address page, a default address that is missing its name or phone goes to
            // the next page to be completed; any other address jumps straight to the confirm page.
            // selectedAddress is read here without a null test, so the page check above must have
            // stored one.
            if (viewPager.getCurrentItem() == pagerAdapter.getAddressPosition()) {
                DeliveryAddress selectedAddress = ((OrderDetailActivity) getActivity()).getSelectedAddress();
                if (selectedAddress.isDefault() && (TextUtils.isEmpty(selectedAddress.getName()) || TextUtils.isEmpty(selectedAddress.getPhone()))) {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                } else {
                    navigateForward();
                }
            } else {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            }
        } else {
            // Address, quantity and note are read once, when the dialog opens, so the order uses
            // these values even if the activity's state changes before the user confirms.
            final DeliveryAddress address = ((OrderDetailActivity) getActivity()).getSelectedAddress();
            final int quantity = ((OrderDetailActivity) getActivity()).getQuantity();
            final String note = ((OrderDetailActivity) getActivity()).getNote();
            ConfirmOrderDialog dialog = new ConfirmOrderDialog(getContext());
            dialog.show();
            dialog.showMessage(presenter.getProduct(), quantity);
            dialog.setListener(() -> placeOrder(address, quantity, note));
        }
    }

    private void placeOrder(DeliveryAddress address, int quantity, String note) {
        PlaceOrderParam param = new PlaceOrderParam();
        // An address without an id is sent without addressId, carrying only its name, phone and
        // full address.
        if (address.getId() != null) {
            param.setAddressId(address.getId());
        }
        param.setAmount(quantity);
        param.setNote(note);
        param.setFullAddress(address.getFullAddress());
        param.setName(address.getName());
        param.setPhone(address.getPhone());
        presenter.placeOrder(param);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // page navigation is only allowed while the pager is idle
                navigationEnabled = state == 0;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                TransitionManager.beginDelayedTransition(vwRoot, new com.transitionseverywhere.ChangeText().setChangeBehavior(3));
                // Titles and button text follow fixed page numbers 0 to 3. The confirm page is
                // bound with fresh order details just before it shows, and only there does the
                // button read complete.
                switch (position) {
                    case 0:
                        ((OrderDetailActivity) getActivity()).setTitleRes(R.string.order);
                        btnNext.setText(R.string.next);
                        break;
                    case 1:
                        ((OrderDetailActivity) getActivity()).setTitleRes(R.string.select_address);
                        btnNext.setText(R.string.next);
                        break;
                    case 2:
                        boolean hasAddress = ((OrderDetailActivity) getActivity()).getSelectedAddress() != null;
                        ((OrderDetailActivity) getActivity()).setTitleRes(hasAddress? R.string.edit_address: R.string.add_new_address);
                        btnNext.setText(R.string.next);
                        break;
                    case 3:
                        OrderConfirmFragment fragment = (OrderConfirmFragment) pagerAdapter.getFragment(pagerAdapter.getConfirmPosition());
                        fragment.bindOrderDetails();
                        ((OrderDetailActivity) getActivity()).setTitleRes(R.string.confirm_order);
                        btnNext.setText(R.string.complete);
                        break;
                }
                // Inside onPageSelected the current item already equals position, so this is the
                // newly selected page.
                Fragment currentFragment = pagerAdapter.getFragment(viewPager.getCurrentItem());
                if (currentFragment instanceof BaseFragment) {
                    ((BaseFragment) currentFragment).checkFeedbackPopup();
                }
            }
        });
        // Loading starts only after the pager and its page listener are in place.
        presenter.loadArguments(getActivity().getIntent());
    }
}
