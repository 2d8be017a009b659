/*
 * Turns a Google sign-in result into an app login. handleActivityResult picks out the sign-in
 * intent and handleSignInResult pulls the server auth code from it. exchangeAuthCode then trades
 * that code for an access token off the main thread, and handleTokenResponse passes the token to
 * the inherited loginWithAccessToken. Each failure along this path, and a Google API connection
 * failure, ends in the same cant_connect_to_google message.
 */
package com.jalrovio.mofiin.auth;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.helper.GoogleAuthHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class AccountLoginPresenter extends LoginPresenter
        implements GoogleApiClient.OnConnectionFailedListener {

    /**
     * Runs on the main thread. A null or empty token ends the flow here, so the loading that
     * exchangeAuthCode showed is hidden before the message. The login type is passed as 0.
     */
    private void handleTokenResponse(GoogleAuthHelper.TokenResponse tokenResponse) throws Exception {
        if (!TextUtils.isEmpty(tokenResponse.accessToken)) {
            loginWithAccessToken(tokenResponse.accessToken, 0);
        } else {
            view.hideLoading();
            view.showMessage(context.getString(R.string.cant_connect_to_google));
        }
    }

    private void onRequestError(Throwable error) throws Exception {
        view.hideLoading();
        view.showMessage(context.getString(R.string.cant_connect_to_google));
    }

    /**
     * The client id and secret come from string resources. The request is kept in the presenter's
     * disposables like the other requests.
     */
    private void exchangeAuthCode(String authCode) {
        view.showLoading();
        disposables.add(GoogleAuthHelper
                .requestAccessToken(context.getString(R.string.google_server_client_id),
                        context.getString(R.string.google_server_client_secret), authCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<GoogleAuthHelper.TokenResponse>) tokenResponse -> {
                    handleTokenResponse(tokenResponse);
                }, (Consumer<Throwable>) error -> {
                    onRequestError(error);
                }));
    }

    /**
     * Returns true whenever the request code matches, even when sign-in failed, so the caller
     * knows the result was consumed here.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // 18 is the request code of the Google sign-in intent
        if (requestCode == 18) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
            return true;
        }

        return false;
    }

    /**
     * A successful result still falls through to the message when the account or its server auth
     * code is missing. Loading is not hidden here because it is only shown once exchangeAuthCode
     * starts.
     */
    private void handleSignInResult(GoogleSignInResult result) {
        if (result.isSuccess()) {
            GoogleSignInAccount account = result.getSignInAccount();
            if (account != null && !TextUtils.isEmpty(account.getServerAuthCode())) {
                exchangeAuthCode(account.getServerAuthCode());
                return;
            }
        }
        view.showMessage(context.getString(R.string.cant_connect_to_google));
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        view.showMessage(context.getString(R.string.cant_connect_to_google));
    }
}
