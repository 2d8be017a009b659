/*
 * Shows an untitled, non-cancellable dialog with a transparent window background and three
 * actions. The close icon only dismisses. Cancel and OK dismiss and then report the choice to an
 * optional listener. The handlers are wired when onCreate calls ButterKnife.bind, so they respond
 * only after the dialog has been created.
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

public class UpdateProfileRejectDialog extends Dialog {
	@OnClick(R.id.updateProfileRejectDialog_imgClose)
	void onCloseClick(){
		dismiss();
	}

	@OnClick(R.id.updateProfileRejectDialog_btnCancel)
	void onCancel(){
		dismiss();
		if(listener != null) {
			listener.onCancelSelected();
		}
	}
	@OnClick(R.id.updateProfileRejectDialog_btnOk)
	void onOk(){
		dismiss();
		if(listener != null) {
			listener.onOkSelected();
		}
	}
	/**
	 * Optional receiver of the cancel or OK choice; both handlers check it for null, so without
	 * one the buttons just dismiss.
	 */
	private UpdateProfileRejectListener listener;

	protected UpdateProfileRejectDialog(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window feature requests once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setContentView(R.layout.dialog_reject_update_profile);
		// Runs after setContentView because binding looks the views up in the dialog's window,
		// which is empty until then.
		ButterKnife.bind(this);
		setCanceledOnTouchOutside(false);
		setCancelable(false);
	}

	public interface UpdateProfileRejectListener{
		void onOkSelected();
		void onCancelSelected();
	}
}
