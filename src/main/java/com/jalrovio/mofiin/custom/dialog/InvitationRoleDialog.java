/*
 * Shows a referral-rules message with no title bar and a transparent background. The text comes
 * from the constructor argument, or from the referral_condition resource when that argument is
 * empty. Only the close icon dismisses the dialog, and that click is wired by ButterKnife in
 * onCreate.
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
import com.jalrovio.mofiin.app.SettingsStore;
import com.jalrovio.mofiin.custom.DrawableImageSpan;
import com.jalrovio.mofiin.utils.NumberUtils;

public class InvitationRoleDialog extends Dialog {
    private String message ="";

    /**
     * A null s would make message.equals throw in onCreate.
     */
    public InvitationRoleDialog(Context context, String s) {
        super(context);
        message = s;
    }

    @BindView(R.id.invitationRole_tvMsg)
    TextView tvMsg;

    @OnClick(R.id.invitationRole_imgClose)
    void onCloseClick() {
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        setContentView(R.layout.dialog_invitation_role);
        ButterKnife.bind(this);

        // The formatted condition and the icon span are built but not shown
        String imgFormat = getContext().getString(R.string.invite_condition_msg,
                NumberUtils.floatToString(SettingsStore.getReferralPassCondition()));

        DrawableImageSpan imageSpan = new DrawableImageSpan(getContext(),
                R.drawable.ic_mcoin_small);

        // An empty message falls back to the stored referral_condition text. Any other string is
        // shown as given.
        if(!message.equals("")){
            tvMsg.setText(message);
        } else {
            tvMsg.setText(getContext().getString(R.string.referral_condition));
        }

    }
}
