/*
 * Login screen fragment: a Facebook button starts the login, and a policy text links to the terms
 * and privacy pages. It owns an account presenter and a Facebook presenter, attaches both when the
 * view is created, and detaches and clears both when the view is destroyed. The presenters call
 * back through the LoginView methods. Success paths open MainActivity and finish the host
 * activity, while errors show a dialog whose OK button retries the Facebook login. Each activity
 * result goes to one of the two presenters, chosen by awaitingFacebook.
 */
package com.jalrovio.mofiin.auth;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.klinker.android.link_builder.Link;
import com.klinker.android.link_builder.LinkBuilder;
import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.base.BaseFragment;
import com.jalrovio.mofiin.custom.dialog.ReferralCodeDialog;
import com.jalrovio.mofiin.shared.WebViewActivity;
import com.jalrovio.mofiin.v2.main.MainActivity;

public class LoginFragment extends BaseFragment implements LoginView {

    @BindView(R.id.loginFragment_tvPolicy)
    public TextView tvPolicy;

    /**
     * Both presenters are created once per fragment instance and kept across view recreation; only
     * attaching and detaching follow the view lifecycle.
     */
    protected FacebookLoginPresenter facebookPresenter;
    protected AccountLoginPresenter accountPresenter;
    /**
     * The last message dialog, kept so that showMessage can dismiss it before showing another.
     */
    private AlertDialog dialog;
    /**
     * Set by loginFb and never cleared here, so after the first Facebook attempt every activity
     * result goes to the Facebook presenter.
     */
    private boolean awaitingFacebook;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_login, container, false);
    }

    @Override
    public void showLoginScreen() {
        // This local dialog shadows the field, so showMessage does not dismiss it. A submitted
        // code goes to the Facebook presenter, and cancelling calls showLoginPrompt, which a
        // subclass may override.
        ReferralCodeDialog dialog = new ReferralCodeDialog(getContext());
        dialog.setListener(new ReferralCodeDialog.ReferralCodeListener() {
            @Override
            public void onCodeSubmitted(String code) {
                facebookPresenter.redeemReferralCode(code);
            }

            @Override
            public void onCancel() {
                showLoginPrompt(false);
            }
        });
        dialog.show();
    }

    @Override
    public void showLoginError(String message) {
        // OK retries the Facebook login through onLoginConfirmed; Cancel only closes the dialog.
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.login)
                .setMessage(message)
                .setPositiveButton(R.string.ok, this::onLoginConfirmed)
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    @Override
    public void showLoginPrompt(boolean answer) {
        // The argument is ignored here. RequireLoginFragment overrides this to leave guest mode
        // instead of opening MainActivity.
        startActivity(new Intent(getActivity(), MainActivity.class));
        getActivity().finish();
    }

    @Override
    public void showNewUserState(boolean existingUser, boolean isGuest) {
        // Both flags are ignored here; every outcome goes to MainActivity.
        startActivity(new Intent(getActivity(), MainActivity.class));
        getActivity().finish();
    }

    @Override
    public void showMessage(String message) {
        // Keeps at most one message dialog on screen by dismissing the previous one first.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new AlertDialog.Builder(getActivity())
                .setMessage(message)
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    private void onLoginConfirmed(DialogInterface dialog, int which) {
        loginFb();
    }

    @OnClick(R.id.loginFragment_btnFBLogin)
    public void loginFb() {
        awaitingFacebook = true;
        facebookPresenter.login("");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only one presenter sees each result, chosen by the flag rather than by the request code.
        if (awaitingFacebook) {
            facebookPresenter.handleActivityResult(requestCode, resultCode, data);
        } else {
            accountPresenter.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The presenters are kept after this; onViewCreated attaches them again if the view is
        // recreated.
        accountPresenter.detachView();
        accountPresenter.clearDisposables();
        facebookPresenter.detachView();
        facebookPresenter.clearDisposables();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (accountPresenter == null) {
            accountPresenter = new AccountLoginPresenter();
        }
        if (facebookPresenter == null) {
            facebookPresenter = new FacebookLoginPresenter();
        }
        accountPresenter.attachView(this);
        facebookPresenter.attachView(this);

        // The lowercased terms and privacy titles are wrapped in a Link with the highlight colour and
        // an open handler, then passed with tvPolicy to LinkBuilder.
        Link ss1 = new Link(getString(R.string.terms_and_condition).toLowerCase());
        ss1.setUnderlined(false);
        ss1.setTextColor(ContextCompat.getColor(getContext(), R.color.highlight));
        ss1.setOnClickListener(this::openTerms);

        Link ss2 = new Link(getString(R.string.privacy_policy).toLowerCase());
        ss2.setUnderlined(false);
        ss2.setTextColor(ContextCompat.getColor(getContext(), R.color.highlight));
        ss2.setOnClickListener(this::openPrivacyPolicy);

        LinkBuilder.on(tvPolicy)
                .addLink(ss1)
                .addLink(ss2)
                .build();
    }

    /**
     * sourceText, the clicked link text, is unused. The page opens in WebViewActivity, with its
     * URL and title passed as extras.
     */
    private void openPrivacyPolicy(String sourceText) {
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("URL", getString(R.string.privacy_policy_url));
        intent.putExtra("TITLE", getString(R.string.privacy_policy));
        startActivity(intent);
    }

    /**
     * Same as openPrivacyPolicy, but with the terms URL and title.
     */
    private void openTerms(String sourceText) {
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("URL", getString(R.string.terms_and_conditions_url));
        intent.putExtra("TITLE", getString(R.string.terms_and_condition));
        startActivity(intent);
    }
}
