/*
 * Runs a Facebook login that ends in the app's own token login. login logs out any old session,
 * opens the Facebook dialog from the attached Activity or Fragment, and registers loginCallback on
 * a fresh CallbackManager. The result only arrives once the host forwards onActivityResult through
 * handleActivityResult. A token carrying the email permission triggers an async friends request,
 * and its total count, or 0 when unread, is passed with the token to loginWithAccessToken. A
 * missing token, a cancel or an error hides loading.
 */
package com.jalrovio.mofiin.auth;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.jalrovio.mofiin.R;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;

public class FacebookLoginPresenter extends LoginPresenter {

    /**
     * handleToken rejects any login whose token lacks email.
     */
    private static final List<String> PERMISSIONS = Arrays.asList("email", "public_profile");

    private CallbackManager callbackManager;
    /**
     * -1 means no count has been read yet; completeLogin sends 0 in that case.
     */
    private int friendCount = -1;

    private FacebookCallback<LoginResult> loginCallback = new FacebookCallback<LoginResult>() {
        @Override
        public void onSuccess(LoginResult loginResult) {
            handleToken(loginResult.getAccessToken());
        }

        @Override
        public void onCancel() {
            view.hideLoading();
        }

        @Override
        public void onError(FacebookException error) {
            view.hideLoading();
            view.showMessage(context.getString(R.string.cant_connect_to_facebook));
        }
    };

    public FacebookLoginPresenter() {
    }

    public void login(String authCode) {
        this.authCode = authCode;
        view.showLoading();

        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().logOut();

        if (view instanceof Activity) {
            LoginManager.getInstance().logInWithReadPermissions((Activity) view, PERMISSIONS);
        } else if (view instanceof Fragment) {
            LoginManager.getInstance().logInWithReadPermissions((Fragment) view, PERMISSIONS);
        }
        LoginManager.getInstance().registerCallback(callbackManager, loginCallback);
    }

    /**
     * Returns false before the first login, when no CallbackManager exists yet.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (callbackManager != null) {
            return callbackManager.onActivityResult(requestCode, resultCode, data);
        }

        return false;
    }

    private void handleToken(AccessToken accessToken) {
        if (accessToken == null) {
            view.hideLoading();
        } else {
            Set<String> permissions = accessToken.getPermissions();
            if (permissions == null || !permissions.contains("email")) {
                view.hideLoading();
                view.showLoginError(context.getString(R.string.require_user_email_permission));
            } else {
                requestFriends(accessToken);
            }
        }
    }

    private void requestFriends(AccessToken accessToken) {
        GraphRequest.newMyFriendsRequest(accessToken, (array, response) -> {
            onFriendsLoaded(accessToken, array, response);
        }).executeAsync();
    }

    private void onFriendsLoaded(AccessToken accessToken, JSONArray array, GraphResponse response) {
        if (view == null) {
            return;
        }

        try {
            // If the response has no summary object, optJSONObject returns null and the chained
            // call throws. The catch leaves friendCount as it was, and the login still completes.
            // A summary without total_count gives 0.
            friendCount = response.getJSONObject().optJSONObject("summary").optInt("total_count");
        } catch (Exception e) {
            e.printStackTrace();
        }

        completeLogin(accessToken);
    }

    private void completeLogin(AccessToken accessToken) {
        loginWithAccessToken(accessToken.getToken(), friendCount == -1 ? 0 : friendCount);
    }
}
