/*
 * Tells the user that a referral code was accepted, showing the referral point amount taken from
 * SettingsStore. It cannot be cancelled by back or outside touches. The OK button and the close
 * icon both close it, and then they notify an optional DismissListener so the caller can continue
 * its flow.
 */
package com.jalrovio.mofiin.custom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.app.SettingsStore;
import com.jalrovio.mofiin.utils.NumberUtils;
import com.jalrovio.mofiin.utils.TextHelper;

public class InputReferralCodeSuccessDialog extends Dialog {

    /**
     * This is called only from closeDialog, which means only after one of the two buttons is
     * tapped.
     */
    public interface DismissListener {
        void onDismiss();
    }
    private DismissListener listener;

    public InputReferralCodeSuccessDialog(Context context) {
        super(context);
    }

    public void setListener(DismissListener listener) {
        this.listener = listener;
    }

    @BindView(R.id.inputReferralSuccess_tvTitle)
    TextView tvTitle;

    @OnClick({
            R.id.inputReferralSuccess_btnOk,
            R.id.inputReferralSuccess_imgClose,
    })
    void closeDialog() {
        // The dialog is dismissed before the listener runs, and nothing is called when no listener
        // is set.
        dismiss();
        if (listener != null) {
            listener.onDismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        setContentView(R.layout.dialog_input_referral_success);
        ButterKnife.bind(this);
        // Cancelling is off, so the listener runs only through the two bound buttons.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        ButterKnife.bind(this);

        // The referral points are formatted by NumberUtils.formatInteger, the
        // TextHelper.getVietnameseD() suffix is appended, and the combined string fills the
        // resource's format slot.
        String message = String.format(
                getContext().getString(R.string.input_referral_success_message),
                NumberUtils.formatInteger(
                        SettingsStore.getReferralPoint()) + TextHelper.getVietnameseD());
        // The message goes through fromHtml, so any markup in the resource is rendered instead of
        // shown as raw text.
        tvTitle.setText(TextHelper.fromHtml(message));
    }
}
