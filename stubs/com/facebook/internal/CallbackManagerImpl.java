// Stand-in for the Facebook Android SDK (com.facebook:facebook-core): internal.CallbackManagerImpl,
// the CallbackManager made by CallbackManager.Factory.create(). Callbacks are kept by request code.
package com.facebook.internal;

import android.content.Intent;
import android.util.SparseArray;

import com.facebook.CallbackManager;

public final class CallbackManagerImpl implements CallbackManager {

    /** Request codes of the SDK screens (the real SDK's default offset 0xface). */
    public static final int LOGIN_REQUEST_CODE = 0xface;
    public static final int SHARE_REQUEST_CODE = 0xface + 1;
    public static final int MESSAGE_REQUEST_CODE = 0xface + 2;

    public interface Callback {
        boolean onActivityResult(int resultCode, Intent data);
    }

    private final SparseArray<Callback> callbacks = new SparseArray<>();

    public void registerCallback(int requestCode, Callback callback) {
        callbacks.put(requestCode, callback);
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only callbacks registered on this instance are looked up, while the SDK also tries
        // statically registered ones.
        Callback callback = callbacks.get(requestCode);
        return callback != null && callback.onActivityResult(resultCode, data);
    }
}
