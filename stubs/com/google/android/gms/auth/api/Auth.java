// Stand-in for Google Play services auth (com.google.android.gms:play-services-auth): Auth, the
// entry point to the Google Sign-In API.
package com.google.android.gms.auth.api;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;

public final class Auth {

    /**
     * Reads the sign-in result from the intent handed back by the sign-in screen: it is a success
     * only when the intent carries an account (extra GoogleSignInAccount.EXTRA_ACCOUNT).
     */
    public static final GoogleSignInApi GoogleSignInApi = data -> new GoogleSignInResult(
            data == null ? null : (GoogleSignInAccount) data.getParcelableExtra(GoogleSignInAccount.EXTRA_ACCOUNT));

    private Auth() {
    }
}
