/*
 * Shows the video upload policy in an untitled dialog and notifies an optional listener when the
 * user taps OK. The policy text is read from SessionStore in onCreate, after binding. The handler
 * reads the listener field at click time, so setListener may be called before or after the dialog
 * is shown.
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
import com.jalrovio.mofiin.app.SessionStore;

public class UploadVideoPolicyDialog extends Dialog {
	@OnClick(R.id.uploadVideoPolicyDialog_btnOk)
	void onOkButtonClicked(){
		// Dismisses before notifying, so the dialog is already closing when the listener runs and
		// opens whatever comes next.
		dismiss();
		if(listener != null){
			listener.onOkButtonClicked();
		}
	}

	@BindView(R.id.uploadVideoPolicyDialog_tvMessage)
	TextView tvMessage;

	private UploadVideoPolicyListener listener;

	public void setListener(UploadVideoPolicyListener listener) {
		this.listener = listener;
	}

	public UploadVideoPolicyDialog(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setContentView(R.layout.dialog_upload_video_policy);
		ButterKnife.bind(this);
		// Turns each literal backslash-n pair in the stored policy into a real line break, so
		// stored text "Rule 1\nRule 2" shows as two lines.
		String uploadVideoPolicy = SessionStore.getUploadVideoPolicy().replace("\\n","\n");
		tvMessage.setText(uploadVideoPolicy);
	}

	public interface UploadVideoPolicyListener{
		void onOkButtonClicked();
	}
}
