/*
 * Shows a message in a transparent, title-less full-window dialog with a close icon. The text
 * comes from the message field, which is read once in onCreate, and the close icon only dismisses.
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

public class EarnMoneyDialog extends Dialog {

    @BindView(R.id.earnMoneyDialog_tvMessage)
    TextView tvMessage;

    private String message;

    protected EarnMoneyDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        setContentView(R.layout.dialog_earn_money);
        ButterKnife.bind(this);

        // Runs after binding, since tvMessage is null until ButterKnife.bind; the message field is
        // read at this point, so it must hold the text before the dialog is first created.
        tvMessage.setText(message);
    }

    @OnClick(R.id.earnMoneyDialog_imgClose)
    void onCloseClick() {
        dismiss();
    }

}
