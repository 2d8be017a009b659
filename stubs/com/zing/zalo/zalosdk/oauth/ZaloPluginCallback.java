// Stand-in for the Zalo SDK (com.zing.zalo.zalosdk.oauth.ZaloPluginCallback): the result of a
// share call.
package com.zing.zalo.zalosdk.oauth;

public interface ZaloPluginCallback {
    void onResult(boolean isSuccess, int errorCode, String message, String data);
}
