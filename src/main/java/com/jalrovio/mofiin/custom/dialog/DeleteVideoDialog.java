/*
 * Delete-confirmation dialog with a transparent, title-less full-window layout: the cancel button
 * and close icon both only dismiss. The delete button dismisses and then calls
 * onDeleteButtonClicked on the listener given through setListener, if one was set.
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

public class DeleteVideoDialog extends Dialog {

    private DeleteVideoListener listener;

    public DeleteVideoDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title request has to precede setContentView, because the window rejects feature
        // requests once content is set.
        requestWindowFeature((int) Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_delete_video);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.deleteVideoDialog_imgClose, R.id.deleteVideoDialog_btnCancel})
    void closeDialog() {
        dismiss();
    }

    @OnClick(R.id.deleteVideoDialog_btnDelete)
    void onOkButtonClicked() {
        // dismiss is called before the listener check, so without a listener a delete click still
        // closes the dialog.
        dismiss();
        if(listener != null) listener.onDeleteButtonClicked();
    }

    public void setListener(DeleteVideoListener listener) {
        this.listener = listener;
    }

    public interface DeleteVideoListener {
        void onDeleteButtonClicked();
    }

}
