/*
 * Confirmation dialog with a transparent full-window layout: onCreate inflates the layout and
 * binds clicks. The close icon and No button both dismiss and report onCancel, and Yes dismisses
 * and reports onConfirm, each to an optional ExitGameListener.
 */
package com.jalrovio.mofiin.custom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrovio.mofiin.R;

public class ConfirmExitGameDialog extends Dialog {

    private ExitGameListener listener;

    protected ConfirmExitGameDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        setContentView(R.layout.dialog_confirm_exit_game);
        // Binding must follow setContentView, because the click targets are looked up in the
        // content just set.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.confirmExitGameDialog_imgClose, R.id.confirmExitGameDialog_btnNo})
    void onCloseClick() {
        // Dismissal happens before the callback, so with a null listener the dialog still closes.
        dismiss();
        if (listener != null) listener.onCancel();
    }

    @OnClick(R.id.confirmExitGameDialog_btnYes)
    void onOkClick() {
        dismiss();
        if (listener != null) listener.onConfirm();
    }

    public interface ExitGameListener {
        void onConfirm();

        void onCancel();
    }

}
