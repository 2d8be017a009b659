/*
 * Lets the user convert coins into points with a live preview. onCreate shows the session user's
 * balance and watches the coin field. Each edit runs updateExchangePreview, which enables exchange
 * only for an amount above zero and within that balance. The exchange button dismisses the dialog
 * and passes the parsed amount to the registered OnExchangeListener.
 */
package com.jalrovio.mofiin.v2.wallet.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.viewmodel.User;
import com.jalrovio.mofiin.app.SessionStore;
import com.jalrovio.mofiin.app.SettingsStore;
import com.jalrovio.mofiin.utils.NumberUtils;
import com.jalrovio.mofiin.utils.TextHelper;

public class ExchangeCoinToPointDialog extends Dialog {
    @BindView(R.id.coinToPointDialog_tvNewPoints)
    TextView tNewPoints;

    @BindView(R.id.coinToPointDialog_tvAvailableCoins)
    TextView tvAvailableCoins;

    @BindView(R.id.coinToPointDialog_edtCoin)
    EditText edtCoins;

    @BindView(R.id.coinToPointDialog_btnExchange)
    Button btnEchange;

    /**
     * Single receiver of the exchange amount; it may stay null, in which case exchanging only
     * dismisses the dialog.
     */
    private OnExchangeListener listener;

    public ExchangeCoinToPointDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android rejects window features requested after
        // content is added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        setContentView(R.layout.dialog_coin_to_point);
        // Binding looks the views up in the content just set, so it has to follow setContentView.
        ButterKnife.bind(this);

        User user = SessionStore.getUser();

        // A negative balance is shown as 0.
        tvAvailableCoins.setText(NumberUtils.floatToString(Math.max(0, user.getAvailableCoins())));

        // Sets the button and points label for the field's starting text before any typing.
        updateExchangePreview(edtCoins.getText().toString());

        edtCoins.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateExchangePreview(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void updateExchangePreview(CharSequence s) {
        try {
            float enteredValue = NumberUtils.parseFloatValue(s.toString());
            User user = SessionStore.getUser();

            // The button is enabled only for 0 < amount ≤ available coins, and the balance is
            // re-read from the session on every call; with a balance of 10, entering 10 enables
            // the button and 10.5 disables it.
            if (enteredValue <= 0 || enteredValue > user.getAvailableCoins()) {
                btnEchange.setEnabled(false);
                tNewPoints.setText(NumberUtils.formatInteger(0));
            } else {
                btnEchange.setEnabled(true);
                // For example, 2.5 coins at a rate of 1000 shows 2500, formatted by floatToString
                // and followed by the TextHelper.getVietnameseD suffix.
                float points = enteredValue * SettingsStore.getCoinToPoint();
                tNewPoints.setText(NumberUtils.floatToString(points) + TextHelper.getVietnameseD());
            }
        } catch (Exception ex) {
            // On a parse failure the button is disabled, but the points label keeps its last text.
            btnEchange.setEnabled(false);
        }
    }

    @OnClick(R.id.coinToPointDialog_tvAvailableCoins)
    public void onTvAvailableClicked() {
        // Setting the text fires the watcher, so the preview and button update for the full
        // balance.
        edtCoins.setText(tvAvailableCoins.getText());
    }

    @OnClick(R.id.coinToPointDialog_btnNo)
    public void onCancelClicked() {
        dismiss();
    }

    @OnClick(R.id.coinToPointDialog_btnExchange)
    public void onExchangeClicked() {
        String strValue = edtCoins.getText().toString();
        // A decimal comma becomes a dot so Float.parseFloat accepts it; for example, "1,5" parses
        // as 1.5.
        if (strValue.contains(",")) {
            strValue = strValue.replace(",", ".");
        }

        float coinsToExchange = Float.parseFloat(strValue);
        dismiss();

        if (listener != null) {
            listener.onExchange(coinsToExchange);
        }

    }

    public void setListener(OnExchangeListener listener) {
        this.listener = listener;
    }

    public interface OnExchangeListener {
        void onExchange(float coins);
    }
}
