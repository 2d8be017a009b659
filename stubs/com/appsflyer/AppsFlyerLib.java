// Stand-in for AppsFlyer (com.appsflyer): tracking only logs.
package com.appsflyer;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.util.Map;

public class AppsFlyerLib {
    private static final AppsFlyerLib instance = new AppsFlyerLib();

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener) {
        // The dev key and listener are ignored, so no conversion callback ever fires, unlike
        // AppsFlyer.
        Log.d("AppsFlyer", "init");
        return this;
    }

    public void startTracking(Application application) {
        Log.d("AppsFlyer", "startTracking");
    }

    public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        Log.d("AppsFlyer", eventName + " " + eventValues);
    }
}
