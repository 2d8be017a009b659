/*
 * Shows the saved delivery addresses as a selectable list with an add-more header, and keeps one
 * row marked as the order's address. Tapping a row opens an edit sheet. Choosing edit, or tapping
 * the header, stores that address (or null) in OrderDetailActivity and moves the order pager to
 * its add-address page. A local broadcast receiver, registered while the view exists, merges a
 * changed address back into the list and selects it. onBackPressed doubles as the step check: it
 * succeeds, and pushes the selected row to the activity, only when some row is selected.
 */
package com.jalrovio.mofiin.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.viewmodel.DeliveryAddress;
import com.jalrovio.mofiin.base.BasePresenter;
import com.jalrovio.mofiin.base.LazyListFragment;
import com.jalrovio.mofiin.base.LazyRecyclerAdapter;
import com.jalrovio.mofiin.base.PagingPresenter;

import java.util.List;

public class OrderAddressFragment extends LazyListFragment<DeliveryAddress>
        implements BackPressListener {
    /**
     * Matches the broadcast address against the rows. Two null ids count as the default address,
     * which is also handed to the presenter; otherwise the ids must be equal. A match is replaced
     * in place and selected, and no match is appended and selected. For example, with three rows
     * and no match, position 3 is selected and the address becomes the fourth row.
     */
    private BroadcastReceiver addressChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The broadcast can arrive when the list or adapter is missing, and then it is
            // ignored.
            if (rcvItems == null || adapter == null) return;
            DeliveryAddress newAddress = (DeliveryAddress) intent.getSerializableExtra("ADDRESS");
            for (int i = 0; i < adapter.getDataSize(); i++) {
                DeliveryAddress address = ((OrderAddressAdapter) adapter).getItem(i);
                if (address.getId() == null && newAddress.getId() == null) { // default address
                    ((DeliveryAddressListPresenter) presenter).setDefaultAddress(newAddress);
                    ((OrderAddressAdapter) adapter).setSelectedPosition(i);
                    adapter.setItem(i, newAddress);
                    return;
                } else if (address.getId() != null && newAddress.getId() != null
                        && address.getId().equals(newAddress.getId())) {
                    ((OrderAddressAdapter) adapter).setSelectedPosition(i);
                    adapter.setItem(i, newAddress);
                    return;
                }
            }
            ((OrderAddressAdapter) adapter).setSelectedPosition(adapter.getDataSize());
            adapter.addItem(newAddress);
        }
    };

    public static Fragment newInstance() {
        return new OrderAddressFragment();
    }

    @Override
    protected LazyRecyclerAdapter createAdapter(Context context, List items) {
        OrderAddressAdapter adapter = new OrderAddressAdapter(items);
        adapter.addHeader(R.layout.view_address_add_more);
        adapter.setOnAddressActionListener(new OrderAddressAdapter.OnAddressActionListener() {

            private void onEditMenuSelected(OrderAddressAdapter adapter, int position, DialogInterface dialog, int which) {
                dialog.dismiss();
                // Any other sheet item only closes the sheet.
                if (which == R.id.menu_edit_address_btnEdit) {
                    adapter.setSelectedPosition(position);
                    ((OrderDetailActivity) getActivity()).setSelectedAddress(adapter.getItem(position));
                    ((OrderDetailActivity) getActivity()).closeAndRate();
                }
            }

            @Override
            public void onAddressSelected(int position) {
                new com.cocosw.bottomsheet.BottomSheet.Builder(getActivity())
                        .sheet(R.menu.menu_edit_address)
                        .listener((dialog, which) -> onEditMenuSelected(adapter, position, dialog, which))
                        .show();
            }

            @Override
            public void onAddMoreClick() {
                // Minus one clears the row selection. The null address makes the add-address page
                // take its new-address title when it is selected.
                adapter.setSelectedPosition(-1);
                ((OrderDetailActivity) getActivity()).setSelectedAddress(null);
                ((OrderDetailActivity) getActivity()).closeAndRate();
            }
        });
        return adapter;
    }

    public void onAddressSelected(View view, int position, DeliveryAddress address) {
        ((OrderAddressAdapter) adapter).setSelectedPosition(position);
    }

    protected PagingPresenter<DeliveryAddress> onAdFinished() {
        return new DeliveryAddressListPresenter();
    }

    @Override
    protected PagingPresenter<DeliveryAddress> createPresenter() {
        return onAdFinished();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Registered here and unregistered in onDestroyView, so the receiver lives as long as the
        // view; the two calls must stay paired.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(addressChangeReceiver, new IntentFilter("DELIVERY_ADDRESS_CHANGED"));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(addressChangeReceiver);
    }

    @Override
    public void onItemSelected(View button, int position, DeliveryAddress productOrder) {
        onAddressSelected(button, position, productOrder);
    }

    @Override
    public boolean onBackPressed() {
        if (adapter == null) return false;
        //validate correct address
        int selectedIndex = ((OrderAddressAdapter) adapter).getSelectedPosition();
        // Returning false keeps the pager on this page, while true lets moveToNextStep advance.
        if (selectedIndex >= 0) {
            ((OrderDetailActivity) getActivity()).setSelectedAddress((DeliveryAddress) adapter.getItem(selectedIndex));
        } else {
            showMessageRes(R.string.please_select_delivery_address);
        }
        return selectedIndex >= 0;
    }
}
