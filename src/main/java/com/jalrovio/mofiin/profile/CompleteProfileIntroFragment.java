/*
 * Shows the introductory prompt of the profile flow, filling its title with the user's first name
 * and the registration point amount. If the launching intent says a referral code was entered, a
 * success dialog appears first, and the content container fades in only once the dialog calls its
 * listener. Otherwise the container fades in at once. The OK button asks the hosting activity to
 * show the profile form.
 */
package com.jalrovio.mofiin.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.transitionseverywhere.Fade;
import com.transitionseverywhere.TransitionManager;
import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.app.SessionStore;
import com.jalrovio.mofiin.app.SettingsStore;
import com.jalrovio.mofiin.base.BaseFragment;
import com.jalrovio.mofiin.custom.dialog.InputReferralCodeSuccessDialog;
import com.jalrovio.mofiin.utils.NumberUtils;
import com.jalrovio.mofiin.utils.TextHelper;

public class CompleteProfileIntroFragment extends BaseFragment {
    @BindView(R.id.completeProfileIntroFragment_container)
    public ViewGroup container;
    @BindView(R.id.completeProfileIntroFragment_tvTitle)
    public TextView tvTitle;
    /**
     * Read from the activity's intent extras, and stays false when the intent carries no extras.
     */
    private boolean enteredReferral;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return inflater.inflate(R.layout.fragment_complete_profile_intro, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getActivity().getIntent().getExtras() != null) {
            enteredReferral = getActivity().getIntent().getExtras().getBoolean("IS_ENTERED_REFERRAL", false);
        }

        String messageFormat = getContext().getString(R.string.warning_update_profile);
        // The point amount is formatted and given TextHelper's suffix before being substituted
        // into the format string, and the result is then parsed as HTML.
        String message = String.format(messageFormat, SessionStore.getUser().getFirstName(), NumberUtils.formatInteger(SettingsStore.getRegisterPoint()) + TextHelper.getVietnameseD());
        tvTitle.setText(TextHelper.fromHtml(message));

        if (enteredReferral) {
            final InputReferralCodeSuccessDialog dialog = new InputReferralCodeSuccessDialog(getContext());
            dialog.show();
            // The container remains hidden until the dialog calls this listener.
            dialog.setListener(() -> showContainer());
        } else {
            showContainer();
        }
    }

    // Reveals the container with an animated transition
    private void showContainer() {
        // beginDelayedTransition must run before the visibility change so that the Fade animates
        // it.
        TransitionManager.beginDelayedTransition(container, new Fade());
        container.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.warningCompleteProfileView_btnOk)
    public void updateProfile() {
        // The instanceof check makes the click do nothing if the fragment is hosted by any other
        // activity.
        if (getActivity() instanceof CompleteProfileActivity) {
            ((CompleteProfileActivity) getActivity()).showProfileForm();
        }
    }
}
