/*
 * Shows an untitled dialog with a transparent background telling the user the video upload limit
 * has been reached, with a close icon as its only action. The limit is read from SettingsStore
 * once, in onCreate, and inserted into a string resource rendered as HTML.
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
import com.jalrovio.mofiin.utils.NumberUtils;
import com.jalrovio.mofiin.utils.TextHelper;

public class UploadVideoOutOfSlotDialog extends Dialog {
	@OnClick(R.id.uploadVideoOutOfSlotDialog_imgClose)
	void closeDialog() {
		dismiss();
	}

	@BindView(R.id.uploadVideoOutOfSlotDialog_tvTitle)
	TextView tvTitle;

	public UploadVideoOutOfSlotDialog(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setContentView(R.layout.dialog_upload_video_out_of_slot);
		ButterKnife.bind(this);
		// The string resource is the format pattern and the formatted limit is its single
		// argument. This must follow ButterKnife.bind, because tvTitle is only set by binding.
		String content = String.format(getContext().getString(R.string.upload_video_out_of_slot),
				NumberUtils.formatInteger(SettingsStore.getUploadVideoLimit()));
		// Parsing as HTML lets markup in the resource render as styling instead of showing as
		// literal tags.
		tvTitle.setText(TextHelper.fromHtml(content));
	}
}
