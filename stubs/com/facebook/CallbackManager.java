// Stand-in for the Facebook Android SDK (com.facebook:facebook-core): CallbackManager, which
// hands the activity results of the login and share screens to the registered FacebookCallbacks.
package com.facebook;

import android.content.Intent;

import com.facebook.internal.CallbackManagerImpl;

public interface CallbackManager {

    /**
     * Returns true when the request code belongs to a callback registered here.
     */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManagerImpl();
        }
    }
}
