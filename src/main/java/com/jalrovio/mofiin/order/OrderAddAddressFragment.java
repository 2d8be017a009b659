/*
 * Edits the delivery address for an order and submits it when the user presses back.
 * populateFields reads the address selected on the host OrderDetailActivity and picks one of two
 * modes. A selected address with no id shows only name and phone; otherwise the full street, city,
 * district and ward form is shown. City, district and ward are picked in EditLocationActivity
 * under three request codes, and each pick clears the levels below it. onBackPressed validates the
 * form, then asks the presenter to update the phone or to create or update the address. Results
 * come back through showUser and showDeliveryAddress, which publish the address and move the
 * activity forward.
 */
package com.jalrovio.mofiin.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.viewmodel.DeliveryAddress;
import com.jalrovio.mofiin.api.viewmodel.User;
import com.jalrovio.mofiin.api.viewmodel.param.SubmitDeliveryAddressParam;
import com.jalrovio.mofiin.app.MApplication;
import com.jalrovio.mofiin.app.SessionStore;
import com.jalrovio.mofiin.base.BasePresenter;
import com.jalrovio.mofiin.base.MvpFragment;
import com.jalrovio.mofiin.profile.EditLocationActivity;
import com.jalrovio.mofiin.utils.TextHelper;

import java.util.List;

public class OrderAddAddressFragment extends MvpFragment implements DeliveryAddressView, BackPressListener {
    @BindView(R.id.addOrderAddressFragment_tvCity)
    public EditText tvCity;
    @BindView(R.id.addOrderAddressFragment_tvDistrict)
    public EditText tvDistrict;
    @BindView(R.id.addOrderAddressFragment_tvWard)
    public EditText tvWard;
    @BindView(R.id.addOrderAddressFragment_edtName)
    public EditText edtName;
    @BindView(R.id.addOrderAddressFragment_edtPhoneNumber)
    public EditText edtPhoneNumber;
    @BindView(R.id.addOrderAddressFragment_edtAddress)
    public EditText edtAddress;
    @BindViews({R.id.addOrderAddressFragment_vwAddressDivider,
            R.id.addOrderAddressFragment_vwCityDivider,
            R.id.addOrderAddressFragment_vwDistrictDivider})
    public List<View> dividerViews;
    /**
     * The chosen location values, kept apart from the text fields; null or empty means not chosen.
     * onBackPressed checks city and district here rather than in the text.
     */
    private String city;
    private String district;
    private String ward;
    /**
     * True when the selected address exists but has no id. Set by populateFields, it hides the
     * location form and skips its checks.
     */
    private boolean newAddress;

    public static Fragment newInstance() {
        return new OrderAddAddressFragment();
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_add_order_address, container, false);
    }

    /**
     * Publishes the saved address to local receivers as DELIVERY_ADDRESS_CHANGED, stores it on the
     * host activity and moves to the next step. The host must be an OrderDetailActivity or the
     * casts fail.
     */
    @Override
    public void showDeliveryAddress(DeliveryAddress address) {
        Intent intent = new Intent("DELIVERY_ADDRESS_CHANGED");
        intent.putExtra("ADDRESS", address);
        LocalBroadcastManager.getInstance(MApplication.getInstance())
                .sendBroadcast(intent);
        ((OrderDetailActivity)getActivity()).setSelectedAddress(address);
        ((OrderDetailActivity)getActivity()).navigateForward();
    }

    /**
     * Copies the user's phone and the typed name onto the activity's selected address and
     * republishes it. With no selected address nothing is published, but the activity still moves
     * forward.
     */
    @Override
    public void showUser(User user) {
        DeliveryAddress deliveryAddress = ((OrderDetailActivity)getActivity()).getSelectedAddress();
        if (deliveryAddress != null) {
            deliveryAddress.setPhone(user.getPhone());
            deliveryAddress.setName(edtName.getText().toString());
            Intent intent = new Intent("DELIVERY_ADDRESS_CHANGED");
            intent.putExtra("ADDRESS", deliveryAddress);
            LocalBroadcastManager
                    .getInstance(MApplication.getInstance()).sendBroadcast(intent);
            ((OrderDetailActivity)getActivity()).setSelectedAddress(deliveryAddress);
        }
        ((OrderDetailActivity)getActivity()).navigateForward();
    }

    /**
     * With no selected address, every field starts empty and district and ward stay disabled until
     * a city is picked. For example, an address with no id gives newAddress true: the location
     * fields and dividers are hidden and, if its phone is empty, the session user's phone is
     * filled in.
     */
    public void populateFields() {
        DeliveryAddress address = ((OrderDetailActivity)getActivity()).getSelectedAddress();
        edtName.setText(address != null ? address.getName() : "");
        edtPhoneNumber.setText(address != null ? address.getPhone() : "");
        edtAddress.setText(address != null ? address.getStreet() : "");
        tvDistrict.setText(address != null ? address.getDistrict() : "");
        tvWard.setText(address != null ? address.getWard() : "");
        tvCity.setText(address != null ? address.getCity() : "");
        city = address != null ? address.getCity() : "";
        district = address != null ? address.getDistrict() : "";
        ward = address != null ? address.getWard() : "";
        tvDistrict.setEnabled(address != null);
        tvWard.setEnabled(address != null);
        newAddress = address != null && address.getId() == null;
        tvWard.setVisibility(newAddress ? View.GONE : View.VISIBLE);
        tvDistrict.setVisibility(newAddress ? View.GONE : View.VISIBLE);
        tvCity.setVisibility(newAddress ? View.GONE : View.VISIBLE);
        edtAddress.setVisibility(newAddress ? View.GONE : View.VISIBLE);
        for (View view : dividerViews) {
            view.setVisibility(newAddress ? View.GONE : View.VISIBLE);
        }
        if (newAddress && TextUtils.isEmpty(edtPhoneNumber.getText().toString())) {
            edtPhoneNumber.setText(SessionStore.getUser().getPhone());
        }
    }

    /**
     * Overridable factory that createPresenter delegates to.
     */
    protected DeliveryAddressPresenter newPresenter() {
        return new DeliveryAddressPresenter();
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or missing data changes nothing. The request codes match the ones sent
        // by selectCity, selectDistrict and selectWard.
        if (resultCode == Activity.RESULT_OK && data != null) {
            String selected  = data.getStringExtra("ADDRESS");
            switch (requestCode) {
                case 291:
                    // An empty pick returns early and keeps the previous value.
                    if (TextUtils.isEmpty(selected)) {
                        return;
                    }
                    // A new city invalidates the district and ward, so both are cleared and
                    // district picking is enabled.
                    city = selected;
                    tvCity.setText(city);
                    tvDistrict.setEnabled(true);
                    district = null;
                    ward = null;
                    tvDistrict.setText("");
                    tvWard.setText("");
                    break;
                case 564:
                    if (TextUtils.isEmpty(selected)) {
                        return;
                    }
                    // A new district clears the ward and enables ward picking.
                    district = selected;
                    tvDistrict.setText(district);
                    ward = null;
                    tvWard.setText("");
                    tvWard.setEnabled(true);
                    break;
                case 837:
                    if (TextUtils.isEmpty(selected)) {
                        return;
                    }
                    ward = selected;
                    tvWard.setText(ward);
                    tvDistrict.setTextColor(ContextCompat.getColor(getContext(), R.color.text_dark));
                    break;
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        populateFields();
        // The three location fields take no typing or focus, so a tap reaches their click handlers
        // and opens the picker instead of the keyboard.
        for (EditText edt : new EditText[]{tvCity, tvWard, tvDistrict}) {
            edt.setInputType(InputType.TYPE_NULL);
            edt.setFocusable(false);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Checks run in order and only the first failure is shown: name, phone present, phone
        // valid, then street, city and district for a full address only. Ward is never required
        // here.
        int messageResId = 0;
        if (TextUtils.isEmpty(edtName.getText())) {
            messageResId = R.string.empty_receiver_name;
        } else if (TextUtils.isEmpty(edtPhoneNumber.getText())) {
            messageResId = R.string.empty_phone_numer;
        } else if (!TextHelper.isValidPhone(edtPhoneNumber.getText())) {
            messageResId = R.string.invalid_phone_number;
        } else if (!newAddress && TextUtils.isEmpty(edtAddress.getText())) {
            messageResId = R.string.empty_receive_address;
        } else if (!newAddress && TextUtils.isEmpty(city)) {
            messageResId = R.string.empty_city;
        } else if (!newAddress && TextUtils.isEmpty(district)) {
            messageResId = R.string.empty_district;
        }
        if (messageResId != 0) {
            showMessageRes(messageResId);
            return false;
        }
        // Valid and invalid paths both return false; after a valid form the request goes to the
        // presenter, and navigation happens in the view callbacks.
        TextHelper.hideKeyboard(getActivity());
        // An address without an id only needs its phone saved.
        if (newAddress) {
            ((DeliveryAddressPresenter) presenter).updatePhone(edtPhoneNumber.getText().toString());
        } else {
            SubmitDeliveryAddressParam param = new SubmitDeliveryAddressParam();
            param.setName(edtName.getText().toString());
            param.setCity(city);
            param.setDistrict(district);
            param.setWard(ward);
            param.setPhone(edtPhoneNumber.getText().toString());
            param.setStreet(edtAddress.getText().toString());
            DeliveryAddress deliveryAddress = ((OrderDetailActivity) getActivity()).getSelectedAddress();
            // No selected address, or an id of zero or below, creates a new address; a positive id
            // updates that address.
            if (deliveryAddress == null || deliveryAddress.getId() <= 0) {
                ((DeliveryAddressPresenter) presenter).createAddress(param);
            } else {
                ((DeliveryAddressPresenter) presenter).updateAddress(deliveryAddress.getId(), param);

            }
        }
        return false;
    }


    @OnClick(R.id.addOrderAddressFragment_tvCity)
    public void selectCity() {
        Intent intent = new Intent(getActivity(), EditLocationActivity.class);
        intent.putExtra("LOCATION_TYPE", EditLocationActivity.LocationType.CITY);
        startActivityForResult(intent, 291);
    }

    @OnClick(R.id.addOrderAddressFragment_tvDistrict)
    public void selectDistrict() {
        // The picker receives the current city. District picking is enabled only once a city is
        // set, either by populateFields or by a city pick.
        Intent intent = new Intent(getActivity(), EditLocationActivity.class);
        intent.putExtra("LOCATION_TYPE", EditLocationActivity.LocationType.DISTRICT);
        intent.putExtra("CITY", city);

        startActivityForResult(intent, 564);
    }

    @OnClick(R.id.addOrderAddressFragment_tvWard)
    public void selectWard() {
        // Passes both city and district, either of which may be null after a higher level was
        // changed.
        Intent intent = new Intent(getActivity(), EditLocationActivity.class);
        intent.putExtra("LOCATION_TYPE", EditLocationActivity.LocationType.WARD);
        intent.putExtra("CITY", city);
        intent.putExtra("DISTRICT", district);
        startActivityForResult(intent, 837);
    }

}
