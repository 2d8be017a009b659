/*
 * Collects the user's email as one step of the profile flow. The field is prefilled from the
 * session user's email. validate accepts only non-empty text that TextHelper.isValidEmail
 * approves, and stores it on CompleteProfileActivity.
 */
package com.jalrovio.mofiin.profile;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.viewmodel.User;
import com.jalrovio.mofiin.app.SessionStore;
import com.jalrovio.mofiin.base.BaseFragment;
import com.jalrovio.mofiin.utils.TextHelper;

public class CompleteProfileEmailFragment extends BaseFragment implements Selectable {

    @BindView(R.id.completeProfileEmailFragment_edtEmail)
    public EditText edtEmail;

    public static Fragment newInstance() {
        return new CompleteProfileEmailFragment();
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_complete_profile_email, container, false);
    }

    @Override
    public boolean validate() {
        String email = this.edtEmail.getText().toString();
        int messageResId;
        // Empty text and malformed text get different messages; on either failure nothing is
        // stored, and returning false keeps the pager on this step.
        if (TextUtils.isEmpty(email)) {
            messageResId = R.string.please_input_email;
        } else {
            if (TextHelper.isValidEmail(email)) {
                ((CompleteProfileActivity) getActivity()).setEmail(email);
                return true;
            } else {
                messageResId = R.string.invalid_email_address;
            }
        }

        showMessage(getString(messageResId));
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final User user = SessionStore.getUser();
        // Only a non-empty stored email is copied in, so a null user or blank email leaves the
        // field as laid out.
        if (user != null && !TextUtils.isEmpty(user.getEmail())) {
            this.edtEmail.setText(user.getEmail());
        }
    }
}
