/*
 * Offers one product for redemption with points. showProduct compares the session user's available
 * points with the product's cost, loads the banner, and chooses a message and button label for the
 * affordable or unaffordable case. The action button closes the dialog and passes that choice,
 * together with the product's id, name and points, to the registered ExchangeListener, which
 * decides what happens next. Views are bound only in onCreate, so showProduct needs the dialog
 * already created, for example after show().
 */
package com.jalrovio.mofiin.custom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.viewmodel.Product;
import com.jalrovio.mofiin.api.viewmodel.User;
import com.jalrovio.mofiin.app.MApplication;
import com.jalrovio.mofiin.app.SessionStore;
import com.jalrovio.mofiin.utils.ImageUtils;

public class ExchangeProductDialog extends Dialog {

    @BindView(R.id.exchangeProductDialog_tvMessage)
    public TextView tvMessage;

    @BindView(R.id.exchangeProductDialog_imgIcon)
    public SimpleDraweeView imgIcon;

    @BindView(R.id.exchangeProductDialog_btnAction)
    public Button btnAction;

    public interface ExchangeListener {
        /**
         * isExchange carries the canExchange result from showProduct. The other three values come
         * from the stored product.
         */
        void onButtonClicked(boolean isExchange, int id, String name, int point);
    }

    private Product product;

    private boolean canExchange;

    private ExchangeListener listener;

    public ExchangeProductDialog(Context context) {
        super(context);
    }

    public void showProduct(Product product) {
        User user = SessionStore.getUser();
        // Without a logged-in user nothing changes: product keeps its earlier value, which is null
        // if it was never set, and the views stay as they were.
        if (user == null) {
            return;
        }

        this.product = product;
        MApplication.logChangeCard(this.product.getId(), this.product.getName(), this.product.getPoints());
        // For example, 500 available points against a 500-point product gives true. 499 gives
        // false, which selects the not-enough-points text and the make_money label.
        canExchange = user.getAvailablePoints() >= product.getPoints();

        ImageUtils.loadImageUrl(imgIcon, product.getBanner());

        if (!canExchange) {
            String message = getContext().getString(R.string.not_enough_point_to_exchange_product);
            tvMessage.setText(message);
            btnAction.setText(getContext().getString(R.string.make_money));
        } else {
            String message = getContext().getString(R.string.exchange_product_format);
            // The product name fills the format slot of the exchange_product_format resource.
            message = String.format(message, product.getName());
            tvMessage.setText(message);
            btnAction.setText(getContext().getString(R.string.exchange));
        }
    }

    public void setListener(ExchangeListener listener) {
        this.listener = listener;
    }

    @OnClick(R.id.exchangeProductDialog_btnAction)
    public void buttonClicked() {
        // Dismissal happens before the callback, and the callback is skipped when no listener or
        // product has been set.
        dismiss();
        if (listener != null && product != null) {
            listener.onButtonClicked(canExchange, product.getId(), product.getName(),
                    product.getPoints());
        }
    }

    @OnClick(R.id.exchangeProductDialog_btnNo)
    public void closeDialog() {
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_exchange_products);
        ButterKnife.bind(this);
    }
}
