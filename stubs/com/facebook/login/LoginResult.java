// Stand-in for the Facebook Android SDK (com.facebook:facebook-login): LoginResult, handed to
// FacebookCallback.onSuccess after a login.
package com.facebook.login;

import com.facebook.AccessToken;

/**
 * Lacks the SDK's granted and denied permission sets.
 */
public class LoginResult {

    private final AccessToken accessToken;

    public LoginResult(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }
}
