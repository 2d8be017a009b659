/*
 * Warns the user to complete their profile, in a dialog that back presses and outside touches
 * cannot close. The close icon only dismisses. OK dismisses and then calls updateProfile on an
 * optional listener, which can be set through setListener at any point before the tap.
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

public class WarningCompleteProfileDialog extends Dialog {
	@OnClick(R.id.warningUpdateProfileDialog_imgClose)
	void closeDialog(){
		dismiss();
	}

	@OnClick(R.id.warningUpdateProfileDialog_btnOk)
	void updateProfile(){
		// Dismisses first so the dialog is already closing when the listener starts the profile
		// update.
		dismiss();
		if(listener != null){
			listener.updateProfile();
		}
	}

	private WarningCompleteProfileListener listener;

	public void setListener(WarningCompleteProfileListener listener) {
		this.listener = listener;
	}

	public WarningCompleteProfileDialog(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setContentView(R.layout.dialog_warning_update_profile);
		ButterKnife.bind(this);
		// Leaves the close icon and OK button as the only ways out, so the listener's
		// updateProfile is reached only through OK.
		setCancelable(false);
		setCanceledOnTouchOutside(false);
	}

	public interface WarningCompleteProfileListener{
		void updateProfile();
	}
}
