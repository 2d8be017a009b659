// Stand-in for the Facebook Android SDK (com.facebook:facebook-core): FacebookCallback, the
// result listener of a login or a share dialog.
package com.facebook;

public interface FacebookCallback<RESULT> {

    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
