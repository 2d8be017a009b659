// Stand-in for Facebook Audience Network (com.facebook.ads).
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

public class AudienceNetworkAds {
    public static void initialize(Context context) {
        Log.d("AudienceNetwork", "initialize");
    }

    public static boolean isInAdsProcess(Context context) {
        // Always false here, even inside the Audience Network's own ad process.
        return false;
    }
}
