/*
 * Order confirmation dialog with a transparent, title-less full-window layout. showMessage fills
 * in a text chosen by whether the order's total points exceed the user's available points in
 * SessionStore. No only dismisses, while the action button dismisses and then notifies the
 * OrderListener given through setListener, if one was set.
 */
package com.jalrovio.mofiin.custom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.viewmodel.Product;
import com.jalrovio.mofiin.app.SessionStore;
import com.jalrovio.mofiin.utils.NumberUtils;
import com.jalrovio.mofiin.utils.TextHelper;

public class ConfirmOrderDialog extends Dialog {

    @BindView(R.id.confirmOrderDialog_tvMessage)
    TextView tvMessage;

    private OrderListener listener;

    public ConfirmOrderDialog(Context context) {
        super(context);
    }

    /**
     * Must run after onCreate, since tvMessage is bound there and is null before that. Example:
     * 200 points times qty 5 gives 1000; if available points are 800, the compensate text gets
     * 1000 minus the user's rounded point, otherwise the plain text gets 1000. Each format
     * receives the amount, the quantity and the product name, in that order.
     */
    public void showMessage(Product product, int qty) {
        String message;
        int totalPoints = product.getPoints() * qty;
        if (totalPoints > SessionStore.getUser().getAvailablePoints()) {
            message = String.format(getContext().getString(R.string.confirm_order_message_with_compensate),
                    NumberUtils.formatInteger(totalPoints - SessionStore.getUser().getRoundedPoint()) + TextHelper.getVietnameseD(),
                    String.valueOf(qty),
                    product.getName());
        } else {
            message = String.format(getContext().getString(R.string.confirm_order_message_without_compensate),
                    NumberUtils.formatInteger(totalPoints) + TextHelper.getVietnameseD(),
                    String.valueOf(qty),
                    product.getName());
        }
        tvMessage.setText(message);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        setContentView(R.layout.dialog_confirm_order);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.confirmOrderDialog_btnNo)
    void closeDialog() {
        // Cancelling notifies no one; only the action button reaches the listener.
        dismiss();
    }

    @OnClick(R.id.confirmOrderDialog_btnAction)
    void onOkButtonClicked() {
        dismiss();
        if(listener != null) listener.onOkButtonClicked();
    }

    public void setListener(OrderListener listener) {
        this.listener = listener;
    }

    public interface OrderListener {
        void onOkButtonClicked();
    }

}
