/*
 * Announces a contest prize with the prize message and the current session user's avatar, in a
 * dialog that back presses and outside touches cannot close. The views are bound only in onCreate,
 * so showPrize must be called after show has created the dialog; before that, tvMessage and
 * imgAvatar are null. Tapping OK dismisses and calls onSeenPrize on the optional listener.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.viewmodel.ContestPrize;
import com.jalrovio.mofiin.app.SessionStore;
import com.jalrovio.mofiin.utils.ImageUtils;

public class WinContestDialog extends Dialog {
	@OnClick(R.id.winContestPrizeDialog_btnOk)
	void onCloseClick() {
		dismiss();
		if (listener != null) {
			listener.onSeenPrize();
		}
	}

	@BindView(R.id.winContestPrizeDialog_imgAvatar)
	SimpleDraweeView imgAvatar;
	@BindView(R.id.winContestPrizeDialog_tvMessage)
	TextView tvMessage;

	private WinContestListener listener;

	public WinContestDialog(Context context) {
		super(context);
	}

	/**
	 * Fills both views from the given prize and the session user, so the dialog must already be
	 * created and bound.
	 */
	public void showPrize(ContestPrize contestPrize) {
		tvMessage.setText(contestPrize.getMessage());
		// The avatar comes from SessionStore's user, not from the prize, so it shows whoever is in
		// the session.
		ImageUtils.loadImageUrl(imgAvatar, SessionStore.getUser().getAvatar());
	}

	public void setListener(WinContestListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setContentView(R.layout.dialog_win_contest_prize);
		ButterKnife.bind(this);
		// Back presses and outside taps are ignored, so the user closes the dialog with OK, which
		// also triggers onSeenPrize.
		setCancelable(false);
		setCanceledOnTouchOutside(false);
	}

	public interface WinContestListener {
		void onSeenPrize();
	}
}
