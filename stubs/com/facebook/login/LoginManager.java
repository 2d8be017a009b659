// Stand-in for the Facebook Android SDK (com.facebook:facebook-login): LoginManager. A login
// starts the (stand-in) FacebookActivity for result; the result comes back through the host's
// onActivityResult to CallbackManager.onActivityResult, which calls the registered
// FacebookCallback: onSuccess with a LoginResult and its AccessToken, onCancel, or onError.
package com.facebook.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.facebook.CallbackManager;
import com.facebook.FacebookActivity;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.AccessToken;
import com.facebook.internal.CallbackManagerImpl;

import java.util.ArrayList;
import java.util.Collection;

public class LoginManager {

    private static LoginManager instance;

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /** The stand-in keeps no session of its own, so there is nothing to clear. */
    public void logOut() {
    }

    /**
     * Permissions are not checked here, while the SDK throws FacebookException when a publish
     * permission is passed as a read one.
     */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        activity.startActivityForResult(createLoginIntent(activity, permissions), CallbackManagerImpl.LOGIN_REQUEST_CODE);
    }

    public void logInWithReadPermissions(Fragment fragment, Collection<String> permissions) {
        fragment.startActivityForResult(createLoginIntent(fragment.getActivity(), permissions), CallbackManagerImpl.LOGIN_REQUEST_CODE);
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(CallbackManagerImpl.LOGIN_REQUEST_CODE,
                (resultCode, data) -> onActivityResult(resultCode, data, callback));
    }

    private static Intent createLoginIntent(Context context, Collection<String> permissions) {
        Intent intent = new Intent(context, FacebookActivity.class);
        intent.putExtra(FacebookActivity.EXTRA_ACTION, FacebookActivity.ACTION_LOGIN);
        intent.putStringArrayListExtra(FacebookActivity.EXTRA_PERMISSIONS, new ArrayList<>(permissions));
        return intent;
    }

    private boolean onActivityResult(int resultCode, Intent data, FacebookCallback<LoginResult> callback) {
        if (resultCode == Activity.RESULT_CANCELED) {
            callback.onCancel();
        } else if (data == null || data.hasExtra(FacebookActivity.RESULT_ERROR)
                || data.getStringExtra(FacebookActivity.RESULT_ACCESS_TOKEN) == null) {
            callback.onError(new FacebookException(data == null ? "Unexpected login result"
                    : String.valueOf(data.getStringExtra(FacebookActivity.RESULT_ERROR))));
        } else {
            AccessToken token = new AccessToken(data.getStringExtra(FacebookActivity.RESULT_ACCESS_TOKEN),
                    data.getStringExtra(FacebookActivity.RESULT_USER_ID),
                    data.getStringArrayListExtra(FacebookActivity.RESULT_PERMISSIONS));
            // No current AccessToken is set here, while the SDK stores the new token as current
            // before calling onSuccess.
            callback.onSuccess(new LoginResult(token));
        }
        return true;
    }
}
