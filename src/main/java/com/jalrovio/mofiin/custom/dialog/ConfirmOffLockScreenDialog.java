/*
 * Confirmation dialog with a transparent, title-less full-window layout: onCreate inflates it and
 * binds clicks. The close icon and No button both dismiss and report onCancel, and Yes dismisses
 * and reports onConfirm, each to an optional OffLockScreenListener.
 */
package com.jalrovio.mofiin.custom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrovio.mofiin.R;

public class ConfirmOffLockScreenDialog extends Dialog {

    private OffLockScreenListener listener;

    protected ConfirmOffLockScreenDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, because the window rejects feature
        // requests once content has been added.
        requestWindowFeature((int) Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_confirm_off_lock_screen);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.confirmOffLockScreenDialog_imgClose, R.id.confirmOffLockScreenDialog_btnNo})
    void onCloseClick() {
        // Both close paths report onCancel after dismissing; without a listener the dialog only
        // closes.
        dismiss();
        if (listener != null) listener.onCancel();
    }

    @OnClick(R.id.confirmOffLockScreenDialog_btnYes)
    void onOkClick() {
        dismiss();
        if (listener != null) listener.onConfirm();
    }

    public interface OffLockScreenListener {
        void onConfirm();

        void onCancel();
    }

}
