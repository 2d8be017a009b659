/*
 * Shows a prompt that the user cannot dismiss by pressing back or touching outside it, so they
 * must either close it or go to RequireLoginActivity. The message is built from an HTML string
 * resource and contains tappable links. onCreate inflates the layout and binds tvTitle and both
 * button handlers through ButterKnife before it fills the text, so the field is usable only after
 * that bind.
 */
package com.jalrovio.mofiin.custom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.auth.RequireLoginActivity;
import com.jalrovio.mofiin.utils.TextHelper;

public class EventLoginDialog extends Dialog {

    @BindView(R.id.loginEventDialog_tvMessage)
    TextView tvTitle;

    public EventLoginDialog(Context context) {
        super(context);
    }

    @OnClick(R.id.loginEventDialog_btnCancel)
    void onCloseClick() {
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        // A transparent window background lets the layout's own shapes show in place of the
        // default dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        setContentView(R.layout.dialog_login_event);
        ButterKnife.bind(this);
        // With both off, only the two buttons can close the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        // LinkMovementMethod makes link spans in the parsed HTML react to taps. Without it the
        // links would still be drawn but would do nothing.
        tvTitle.setMovementMethod(LinkMovementMethod.getInstance());
        tvTitle.setText(TextHelper.fromHtml(getContext().getString(R.string.event_iphone_message)));
    }

    @OnClick(R.id.loginEventDialog_btnSignIn)
    void onSignInButtonClicked() {
        // The activity is started from the dialog's context, and dismissal follows so the prompt
        // is gone when the user comes back.
        getContext().startActivity(new Intent(getContext(), RequireLoginActivity.class));
        dismiss();
    }
}
