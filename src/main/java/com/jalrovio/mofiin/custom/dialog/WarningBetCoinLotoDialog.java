/*
 * Shows a warning message in a dialog built from the offline-game layout, with a close icon and a
 * close button that both just dismiss it. The text given to the constructor is kept until onCreate
 * binds the views and writes it into the title view.
 */
package com.jalrovio.mofiin.custom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrovio.mofiin.R;

public class WarningBetCoinLotoDialog extends Dialog {
	@OnClick({R.id.playingGameOfflineDialog_imgClose,
			R.id.playingGameOfflineDialog_btnClose})
	void onCloseClick() {
		dismiss();
	}


	@BindView(R.id.playingGameOfflineDialog_tvTitle)
	TextView playingGameOfflineDialogTvTitle;

	/**
	 * Held until onCreate because the title view does not exist before the layout is inflated and
	 * bound.
	 */
	private String message;

	public WarningBetCoinLotoDialog(Context context, String text) {
		super(context);
		message = text;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setContentView(R.layout.dialog_playing_game_offline);
		ButterKnife.bind(this);
		// Null or empty text leaves the layout's own title text in place.
		if (!TextUtils.isEmpty(message)) {
			playingGameOfflineDialogTvTitle.setText(message);
		}
	}

	/**
	 * Adds no behaviour beyond the base class; the first show still triggers onCreate as usual.
	 */
	@Override
	public void show() {
		super.show();
	}

}
