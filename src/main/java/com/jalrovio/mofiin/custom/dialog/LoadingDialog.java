/*
 * Shows a default ProgressBar in a titleless dialog on a transparent window; callers show it and
 * dismiss it around their work.
 */
package com.jalrovio.mofiin.custom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * A spinner on a transparent window, shown while work runs. Back cancels it.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Taps outside are ignored so a stray touch doesn't close it; the back key still cancels,
        // since the dialog stays cancelable.
        setCanceledOnTouchOutside(false);
        setContentView(new ProgressBar(getContext()));
    }
}
