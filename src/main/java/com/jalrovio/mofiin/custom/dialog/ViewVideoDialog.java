/*
 * Asks the user whether to watch video ads, in a dialog that back presses and outside touches
 * cannot close, so one of the two buttons has to be tapped. Both buttons dismiss and pass the
 * answer to an optional listener as a boolean: true for yes, false for no.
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

public class ViewVideoDialog extends Dialog {
	@OnClick(R.id.viewVideoAdsDialog_btnYes)
	void viewAds(){
		dismiss();
		if(listener != null){
			listener.onAdsChoice(true);
		}
	}

	@OnClick(R.id.viewVideoAdsDialog_btnNo)
	void dismissScreen(){
		dismiss();
		if(listener != null){
			listener.onAdsChoice(false);
		}
	}

	private ViewVideoListener listener;

	protected ViewVideoDialog(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// Without these two calls the dialog could close without an answer, and the listener would
		// not be called.
		setCancelable(false);
		setCanceledOnTouchOutside(false);
		setContentView(R.layout.dialog_view_video_ads);
		ButterKnife.bind(this);
	}

	public interface ViewVideoListener{
		void onAdsChoice(boolean choice);
	}
}
