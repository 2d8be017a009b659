/*
 * Fills the order confirmation page from state held elsewhere: the product comes from the parent
 * OrderDetailFragment, and the address, note and quantity come from OrderDetailActivity. The
 * parent calls bindOrderDetails each time the confirm page is selected, so the fields show the
 * values current at that moment. The point split compares the order total with the signed-in
 * user's available points from SessionStore. onBackPressed accepts unconditionally, so the step
 * check never blocks on this page.
 */
package com.jalrovio.mofiin.order;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.transitionseverywhere.TransitionManager;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.viewmodel.DeliveryAddress;
import com.jalrovio.mofiin.api.viewmodel.Product;
import com.jalrovio.mofiin.app.SessionStore;
import com.jalrovio.mofiin.base.BaseFragment;
import com.jalrovio.mofiin.utils.ImageUtils;
import com.jalrovio.mofiin.utils.NumberUtils;
import com.jalrovio.mofiin.utils.TextHelper;

public class OrderConfirmFragment extends BaseFragment
        implements BackPressListener {
    @BindView(R.id.orderConfirmFragment_vwRoot)
    public ViewGroup vwRoot;
    @BindView(R.id.orderConfirmFragment_imgThumb)
    public SimpleDraweeView imgThumb;

    @BindView(R.id.orderConfirmFragment_tvName)
    public TextView tvName;
    @BindView(R.id.orderConfirmFragment_tvPhone)
    public TextView tvPhone;
    @BindView(R.id.orderConfirmFragment_tvAddress)
    public TextView tvAddress;
    @BindView(R.id.orderConfirmFragment_tvProductName)
    public TextView tvProductName;
    @BindView(R.id.orderConfirmFragment_tvDescription)
    public TextView tvDescription;
    @BindView(R.id.orderConfirmFragment_tvQuantity)
    public TextView tvQuantity;
    @BindView(R.id.orderConfirmFragment_tvAmount)
    public TextView tvAmount;
    @BindView(R.id.orderConfirmFragment_tvUsedPoint)
    public TextView tvUsedPoint;
    @BindView(R.id.orderConfirmFragment_tvCompensate)
    public TextView tvCompensate;
    @BindView(R.id.orderConfirmFragment_tvQuantityTitle)
    public TextView tvQuantityTitle;

    public static Fragment newInstance() {
        return new OrderConfirmFragment();
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_confirm, container, false);
        return view;
    }

    /**
     * Shows the product that the order screen loaded. With no selected address, only the product
     * name and image are filled.
     */
    public void bindOrderDetails() {
        // Animates the text and visibility changes made below as one transition.
        TransitionManager.beginDelayedTransition(vwRoot);
        // This cast holds only while the fragment is a child of OrderDetailFragment, whose pager
        // uses its child fragment manager.
        Product product = ((OrderDetailFragment) getParentFragment()).getProduct();
        tvProductName.setText(product.getName());
        ImageUtils.loadImageUrl(imgThumb, product.getBanner());
        DeliveryAddress address = ((OrderDetailActivity) getActivity()).getSelectedAddress();

        // Without an address the fields below are not cleared and keep whatever they showed
        // before.
        if (address != null) {
            String note = ((OrderDetailActivity) getActivity()).getNote();
            int quantity = ((OrderDetailActivity) getActivity()).getQuantity();
            tvName.setText(getString(R.string.name) + ": " + address.getName());
            tvPhone.setText(getString(R.string.phone_number) + ": " + address.getPhone());
            tvAddress.setText(String.format(getString(R.string.receiver_product_at_format), address.getFullAddress()));
            if (TextUtils.isEmpty(note)) {
                // INVISIBLE rather than GONE keeps the note's space, so the rows below don't
                // shift.
                tvDescription.setVisibility(View.INVISIBLE);
            } else {
                tvDescription.setVisibility(View.VISIBLE);
                tvDescription.setText(note);
            }
            tvQuantity.setText(NumberUtils.formatInteger(quantity));
            // The amount is unit points times quantity, computed in int; for example, 500 points
            // for 3 items gives 1500, formatted and followed by the currency sign.
            tvAmount.setText(NumberUtils.formatInteger(product.getPoints() * quantity) + TextHelper.getVietnameseD());
            int totalExchangedPoints = product.getPoints() * quantity;
            // When the total exceeds the available points, the user's rounded points are shown as
            // used and the rest as compensation. For example, a total of 1500 with a rounded point
            // value of 1000 gives used 1000 and compensation 500. Otherwise the whole total is
            // shown as used and compensation as zero.
            if ((totalExchangedPoints) > SessionStore.getUser().getAvailablePoints()) {
                tvUsedPoint.setText(NumberUtils.formatInteger(SessionStore.getUser().getRoundedPoint()) + TextHelper.getVietnameseD());
                tvCompensate.setText(NumberUtils.formatInteger(totalExchangedPoints - SessionStore.getUser().getRoundedPoint()) + TextHelper.getVietnameseD());
            } else {
                tvUsedPoint.setText(NumberUtils.formatInteger(totalExchangedPoints) + TextHelper.getVietnameseD());
                tvCompensate.setText("0" + TextHelper.getVietnameseD());
            }
        }
    }

    @Override
    public boolean shouldShowFeedback() {
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Adds a colon after the localized quantity label.
        tvQuantityTitle.setText(getString(R.string.quantity) + ":");
    }

    @Override
    public boolean onBackPressed() {
        // Always valid, so moveToNextStep never stops at this page's check.
        return true;
    }
}
