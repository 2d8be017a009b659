// Stand-in for Crashlytics (com.crashlytics.android): crash reporting only logs.
package com.crashlytics.android;

import android.util.Log;

import com.crashlytics.android.core.CrashlyticsCore;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
    private static final String TAG = "Crashlytics";

    public static class Builder {
        public Builder core(CrashlyticsCore core) {
            // The core is ignored; in Crashlytics its settings, such as disabled, apply to the kit
            // built.
            return this;
        }

        public Crashlytics build() {
            return new Crashlytics();
        }
    }

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void logException(Throwable throwable) {
        Log.w(TAG, "non-fatal", throwable);
    }

    public static void setUserEmail(String email) {
        Log.d(TAG, "user email " + email);
    }
}
