// Stand-in for the Facebook Android SDK (com.facebook:facebook-core): FacebookSdk, the SDK's
// entry point. Only getApplicationContext() is called by the app.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    private static Context applicationContext;

    private FacebookSdk() {
    }

    /**
     * The real SDK takes the context at start-up through its init provider; the stand-in asks the
     * running process for its Application the first time it is needed.
     */
    public static synchronized Context getApplicationContext() {
        if (applicationContext == null) {
            try {
                applicationContext = (Context) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (ReflectiveOperationException e) {
                // A plain FacebookException here, where the SDK throws its
                // FacebookSdkNotInitializedException subclass.
                throw new FacebookException("The SDK has not been initialized");
            }
        }
        return applicationContext;
    }
}
