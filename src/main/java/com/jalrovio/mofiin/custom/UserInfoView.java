/*
 * Header view that shows the signed-in user's name, available points and referral code from
 * SessionStore. For guests it hides those sections and shows the app name with a login prompt
 * instead. The layout is inflated and bound once in the constructor, and refreshUserInfo and
 * refreshPoints later read the session user again. Taps on the info block are forwarded to an
 * optional listener, while taps on the points or login views open activities from the view's
 * context.
 */
package com.jalrovio.mofiin.custom;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.viewmodel.User;
import com.jalrovio.mofiin.app.SessionStore;
import com.jalrovio.mofiin.auth.RequireLoginActivity;
import com.jalrovio.mofiin.history.RewardedPointSummaryActivity;
import com.jalrovio.mofiin.utils.NumberUtils;

/**
 * It's use to show all {@link User} informations.
 */
public class UserInfoView extends FrameLayout {

	@BindView(R.id.userInfoView_tvUsername)
	TextView tvUsername;
	@BindView(R.id.userInfoView_tvCurrentPoint)
	TextView tvCurrentPoint;
	@BindView(R.id.userInfoView_tvReferralCode)
	TextView tvReferralCode;
	@BindView(R.id.userInfoView_tvAppName)
	TextView tvAppName;
	@BindView(R.id.userInfoView_lnlInfo)
	ViewGroup lnlInfo;
	@BindView(R.id.userInfoView_lnlCurrentPoint)
	ViewGroup lnlCurrentPoint;
	@BindView(R.id.userInfoView_tvLogin)
	TextView tvLogin;

	private UserInfoListener listener;

	public UserInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	/**
	 * Call when view was clicked.
	 */
	public interface UserInfoListener {

		void onInfoViewClicked();
	}

	private void initView(Context context) {
		// Inflating with attachToRoot true makes the layout's views children of this FrameLayout.
		// Binding must come after the inflate so the @BindView fields are set before they are read
		// below.
		LayoutInflater.from(context).inflate(R.layout.view_user_info, this, true);
		ButterKnife.bind(this);
		User user = SessionStore.getUser();
		// With no user in the session, the text views keep whatever text the layout defines.
		if (user != null) {
			tvCurrentPoint.setText(NumberUtils.formatInteger(user.getAvailablePoints()));
			tvUsername.setText(user.getFullName());
			tvReferralCode.setText(String.format(getContext().getString(R.string.referral_code_format), user.getReferralCode()));
		}

		if (SessionStore.isGuest()) {
			// INVISIBLE keeps the hidden sections' space, so the header height stays the same
			// between the guest and signed-in states.
			lnlCurrentPoint.setVisibility(INVISIBLE);
			lnlInfo.setVisibility(INVISIBLE);
			tvAppName.setVisibility(VISIBLE);
			tvLogin.setVisibility(VISIBLE);
		}
	}

	/**
	 * Update user information.
	 */
	public void refreshUserInfo() {
		// Visibility is forced to the signed-in state even when getUser returns null, which undoes
		// the guest layout set in initView.
		lnlCurrentPoint.setVisibility(VISIBLE);
		lnlInfo.setVisibility(VISIBLE);
		tvAppName.setVisibility(INVISIBLE);
		tvLogin.setVisibility(INVISIBLE);

		User user = SessionStore.getUser();
		if (user != null) {
			tvCurrentPoint.setText(NumberUtils.formatInteger(user.getAvailablePoints()));
			tvUsername.setText(user.getFullName());
			tvReferralCode.setText(String.format(getContext().getString(R.string.referral_code_format), user.getReferralCode()));
		}
	}

	/**
	 * Just update user points.
	 */
	public void refreshPoints() {
		User user = SessionStore.getUser();
		if (user != null) {
			tvCurrentPoint.setText(NumberUtils.formatInteger(user.getAvailablePoints()));
		}
	}

	@OnClick(R.id.userInfoView_lnlInfo)
	void onInfoViewClicked() {
		if (listener != null) {
			listener.onInfoViewClicked();
		}
	}

	public void setInfoMessage(String message) {
		// The message replaces the referral code text until refreshUserInfo writes it again.
		this.tvReferralCode.setText(message);
	}

	public void setListener(UserInfoListener listener) {
		this.listener = listener;
	}

	@OnClick(R.id.userInfoView_lnlCurrentPoint)
	void startPointHistoryActivity() {
		Intent intent = new Intent(getContext(), RewardedPointSummaryActivity.class);
		getContext().startActivity(intent);
	}

	@OnClick(R.id.userInfoView_tvLogin)
	void startLoginScreen() {
		Intent intent = new Intent(getContext(), RequireLoginActivity.class);
		getContext().startActivity(intent);
	}
}
