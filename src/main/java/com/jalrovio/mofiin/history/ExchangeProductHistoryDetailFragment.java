/*
 * Shows the details of one product exchange in the fragment_order_confirm layout, as the view side
 * of an MVP pair. Once the views exist, onViewCreated hands the host activity's intent to an
 * ExchangeProductHistoryPresenter. The presenter answers through showProduct with a history to
 * display, or through showError to leave. showProduct fills product, status with its colour,
 * receiver name, phone and address, an optional note, and the quantity and money fields; showError
 * returns to the history list.
 */
package com.jalrovio.mofiin.history;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.viewmodel.ExchangeProductHistory;
import com.jalrovio.mofiin.api.viewmodel.Product;
import com.jalrovio.mofiin.base.BasePresenter;
import com.jalrovio.mofiin.base.MvpFragment;
import com.jalrovio.mofiin.utils.ImageUtils;
import com.jalrovio.mofiin.utils.NumberUtils;
import com.jalrovio.mofiin.utils.TextHelper;

public class ExchangeProductHistoryDetailFragment extends MvpFragment implements ExchangeProductHistoryView {
    /**
     * All twelve view fields are assigned by ExchangeProductHistoryDetailFragment_ViewBinding and
     * set back to null by its unbind.
     */
    @BindView(R.id.orderConfirmFragment_tvStatus)
    public TextView tvStatus;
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

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_order_confirm, container, false);
    }

    /**
     * createPresenter returns this, and the declared return type keeps the cast in onViewCreated
     * valid when a subclass overrides it.
     */
    protected ExchangeProductHistoryPresenter createHistoryPresenter() { return new ExchangeProductHistoryPresenter(); }

    @Override
    public void showProduct(ExchangeProductHistory history) {
        Product product = history.getProduct();
        tvProductName.setText(product.getName());
        // The product name serves as both the product line and the activity title.
        getActivity().setTitle(product.getName());

        ImageUtils.loadImageUrl(imgThumb, product.getBanner());

        // The status enum name is passed through TextHelper.getLocalizedString for display;
        // without a status the text is left as laid out.
        if (history.getStatus() != null)
            tvStatus.setText(TextHelper.getLocalizedString(history.getStatus().toString()));

        int statusColor = ContextCompat.getColor(getContext(), R.color.received);
        // Same colour rule as the list rows: PENDING and PROCESSING are pending, REJECTED is
        // rejected, and anything else, a missing status included, is received.
        if (history.getStatus() != null) switch (history.getStatus()) {
            case PENDING:
            case PROCESSING:
                statusColor = ContextCompat.getColor(getContext(), R.color.pending);
                break;
            case REJECTED:
                statusColor = ContextCompat.getColor(getContext(), R.color.rejected);
                break;
            default:
                statusColor = ContextCompat.getColor(getContext(), R.color.received);
                break;
        }

        tvStatus.setTextColor(statusColor);
        // Name and phone are prefixed with localized labels and ': ', whereas the address goes
        // through a format resource.
        tvName.setText(getString(R.string.name) + ": " + history.getName());
        tvPhone.setText(getString(R.string.phone_number) + ": " + history.getPhone());
        tvAddress.setText(String.format(getString(R.string.receiver_product_at_format), history.getFullAddress()));

        // TextUtils.isEmpty covers both a null and a zero-length note; INVISIBLE keeps the note's
        // space in the layout.
        if(TextUtils.isEmpty(history.getNote()))
            tvDescription.setVisibility(View.INVISIBLE);
        else {
            tvDescription.setVisibility(View.VISIBLE);
            tvDescription.setText(history.getNote());
        }

        // Quantity is a bare formatted integer; price, paid and rest share one currency suffix
        // from TextHelper.getVietnameseD.
        tvQuantity.setText(NumberUtils.formatInteger(history.getAmount()));
        tvAmount.setText(NumberUtils.formatInteger(history.getPrice()) + TextHelper.getVietnameseD());
        tvUsedPoint.setText(NumberUtils.formatInteger(history.getPaid()) + TextHelper.getVietnameseD());
        tvCompensate.setText(NumberUtils.formatInteger(history.getRest()) + TextHelper.getVietnameseD());
    }

    @Override
    public void showError() {
        // Opens the exchange history list and finishes the host activity, which removes the
        // unfilled detail screen from the back stack.
        openActivity(ExchangeProductHistoryActivity.class);
        getActivity().finish();
    }

    @Override
    protected BasePresenter createPresenter() {
        return createHistoryPresenter();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The status row and quantity label are set before handleIntent, so they are ready if the
        // presenter calls showProduct at once.
        tvStatus.setVisibility(View.VISIBLE);
        tvQuantityTitle.setText(getString(R.string.quantity) + ":");

        ((ExchangeProductHistoryPresenter) presenter).handleIntent(getActivity().getIntent());
    }
}
