/*
 * Shows the thank-you layout as a titleless dialog on a transparent window and closes it when the
 * close icon is tapped. The click is wired by ButterKnife after the content view is set.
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

/**
 * Thank-you note shown after a feedback answer is sent. The close icon only dismisses it.
 */
public class ThankForFeedbackDialog extends Dialog {

    public ThankForFeedbackDialog(Context context) {
        super(context);
    }

    @OnClick(R.id.thankForFeedbackDialog_imgClose)
    void onCloseClick() {
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature is requested before setContentView, which would otherwise reject the
        // request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        setContentView(R.layout.dialog_thank_for_feedback);
        // The close icon is looked up in the layout set just above, so binding must follow
        // setContentView.
        ButterKnife.bind(this);
    }
}
