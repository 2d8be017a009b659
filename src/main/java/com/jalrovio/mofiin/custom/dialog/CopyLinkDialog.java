/*
 * Shows the copy-link layout as a titleless dialog on a transparent window, whose only action is
 * the close icon. onCreate sets up the window and the content view, then binds the close click
 * through ButterKnife.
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
 * Tells the user that a link was copied. The close icon only dismisses it.
 */
public class CopyLinkDialog extends Dialog {

    public CopyLinkDialog(Context context) {
        super(context);
    }

    @OnClick(R.id.copyLinkDialog_imgClose)
    void onCloseClick() {
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this call stays ahead of it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        // The transparent background lets the layout's own shape show in place of the default
        // dialog background.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        setContentView(R.layout.dialog_copy_link);
        // Binding needs the inflated layout, so it runs after setContentView; before it the close
        // icon could not be found.
        ButterKnife.bind(this);
    }
}
