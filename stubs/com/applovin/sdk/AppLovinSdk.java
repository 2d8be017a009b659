// Stand-in for AppLovin (com.applovin.sdk).
package com.applovin.sdk;

import android.content.Context;
import android.util.Log;

public class AppLovinSdk {
    public static void initializeSdk(Context context) {
        // Only logs; AppLovin's initializeSdk sets up the SDK.
        Log.d("AppLovinSdk", "initializeSdk");
    }
}
