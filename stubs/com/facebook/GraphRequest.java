// Stand-in for the Facebook Android SDK (com.facebook:facebook-core): GraphRequest, a Graph API
// call. Only the "my friends" request is used; the stand-in's made-up user has no friends, so it
// answers with an empty list and a summary total_count of 0, on the main thread as the SDK does.
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {

    public interface GraphJSONArrayCallback {
        void onCompleted(JSONArray objects, GraphResponse response);
    }

    /**
     * The token is kept but never sent, so an invalid or expired token cannot fail here as it can
     * with the real Graph API call.
     */
    private final AccessToken accessToken;
    private final GraphJSONArrayCallback callback;

    private GraphRequest(AccessToken accessToken, GraphJSONArrayCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMyFriendsRequest(AccessToken accessToken, GraphJSONArrayCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(() -> {
            JSONArray friends = new JSONArray();
            JSONObject body = new JSONObject();
            try {
                body.put("data", friends);
                body.put("summary", new JSONObject().put("total_count", 0));
            } catch (JSONException e) {
                throw new FacebookException(e.getMessage());
            }
            if (callback != null) {
                callback.onCompleted(friends, new GraphResponse(body));
            }
        });
    }
}
