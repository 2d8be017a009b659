/*
 * Shows a fixed notice with no title bar and a transparent background. Its button and its close
 * icon both lead to onCloseClick, and the click wiring is set up by ButterKnife in onCreate.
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

public class FileNotFoundDialog extends Dialog {

    public FileNotFoundDialog(Context context) {
        super(context);
    }

    @OnClick({
            R.id.fileNotFoundDialog_btnClose,
            R.id.fileNotFoundDialog_imgClose
    })
    void onCloseClick() {
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView, which is why it comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        // The transparent background leaves only the layout's own drawing visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        setContentView(R.layout.dialog_file_not_found);
        ButterKnife.bind(this);
    }
}
