// Stand-in for the Zalo SDK (com.zing.zalo.zalosdk.oauth.ZaloSDK): a plain share service. No Zalo
// app or network is used; a shared feed completes at once through the callback, with the link as
// the result data.
package com.zing.zalo.zalosdk.oauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class ZaloSDK {
    public static final ZaloSDK Instance = new ZaloSDK();

    ZaloSDK() {
    }

    public void shareFeed(Context context, FeedData feedData, ZaloPluginCallback callback) {
        Log.d("ZaloSDK", "shareFeed " + feedData.getLink());
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(true, 0, "", feedData.getLink()));
    }
}
