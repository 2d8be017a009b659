/*
 * Hosts the order flow's single OrderDetailFragment and holds the order state its pages share: the
 * selected address, the note and the quantity. The pages read and write this state by casting
 * getActivity. Setting the address also refreshes the add-address form. Back presses go to the
 * fragment's pager first, and reach the activity only from the first page.
 */
package com.jalrovio.mofiin.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.viewmodel.DeliveryAddress;
import com.jalrovio.mofiin.app.MApplication;
import com.jalrovio.mofiin.base.BaseActivity;
import com.jalrovio.mofiin.shared.WebViewActivity;
import com.jalrovio.mofiin.utils.UiUtils;

public class OrderDetailActivity extends BaseActivity {

    @BindView(R.id.orderDetailActivity_imgInfo)
    public View imgInfo;
    @BindView(R.id.orderDetailActivity_tvTitle)
    public TextView tvTitle;

    /**
     * Set in onCreate, so every method that forwards to it needs onCreate to have run.
     */
    private OrderDetailFragment detailFragment;
    private DeliveryAddress selectedAddress;
    private String note;
    /**
     * Stays zero until a page calls setQuantity.
     */
    private int quantity;

    public void setTitleRes(int titleRes) {
        tvTitle.setText(titleRes);
    }

    public void setSelectedAddress(DeliveryAddress selectedAddress) {
        this.selectedAddress = selectedAddress;
        // The refresh reads the fragment's pager adapter, so this needs the product to have been
        // shown first.
        detailFragment.refreshAddressForm();
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void closeAndRate() {
        // Only moves the pager to its add-address page.
        detailFragment.navigateBackward();
    }

    public void navigateForward() {
        detailFragment.navigateForward();
    }

    public String getNote() {
        return note;
    }

    @Override
    public void onBackPressed() {
        // The fragment returns false only on the first page, and only then does the default back
        // press run.
        if (!detailFragment.handleBackPress()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiUtils.setTransparentStatusBar(this);
        setContentView(R.layout.activity_order_detail);
        ButterKnife.bind(this);
        MApplication.logScreenView(getLocalClassName());
        // A new fragment is made on every onCreate, so the shared fields above start empty.
        // replace drops a fragment restored with the activity, so the container holds only one.
        detailFragment = new OrderDetailFragment();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.orderDetailActivity_frameLayout, detailFragment)
                .commit();
    }

    public int getQuantity() {
        return quantity;
    }

    @OnClick(R.id.orderDetailActivity_imgInfo)
    public void viewInfo() {
        // Opens the order instructions in WebViewActivity, passing the page through the URL and
        // TITLE extras.
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("URL", getString(R.string.order_instruction_url));
        intent.putExtra("TITLE", getString(R.string.order_instruction));
        startActivity(intent);
    }

    public DeliveryAddress getSelectedAddress() {
        return selectedAddress;
    }
}
