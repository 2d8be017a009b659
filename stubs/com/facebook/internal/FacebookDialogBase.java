// Stand-in for the Facebook Android SDK (com.facebook:facebook-common): internal.FacebookDialogBase,
// the base of ShareDialog and MessageDialog. show() starts the (stand-in) FacebookActivity for
// result; the result comes back through the host's onActivityResult to
// CallbackManager.onActivityResult, which calls the registered FacebookCallback.
package com.facebook.internal;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookActivity;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

public abstract class FacebookDialogBase<CONTENT, RESULT> {

    private final Activity activity;
    private final int requestCode;

    protected FacebookDialogBase(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    public void show(CONTENT content) {
        // The content is ignored and only FacebookActivity is started, while the SDK passes the
        // content on to a native or web share.
        Intent intent = new Intent(activity, FacebookActivity.class);
        intent.putExtra(FacebookActivity.EXTRA_ACTION, FacebookActivity.ACTION_SHARE);
        activity.startActivityForResult(intent, requestCode);
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<RESULT> callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(requestCode, (resultCode, data) -> {
            if (resultCode == Activity.RESULT_CANCELED) {
                callback.onCancel();
            } else if (data != null && data.hasExtra(FacebookActivity.RESULT_ERROR)) {
                callback.onError(new FacebookException(data.getStringExtra(FacebookActivity.RESULT_ERROR)));
            } else {
                callback.onSuccess(createResult());
            }
            return true;
        });
    }

    protected abstract RESULT createResult();
}
