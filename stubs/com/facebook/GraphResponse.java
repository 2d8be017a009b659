// Stand-in for the Facebook Android SDK (com.facebook:facebook-core): GraphResponse, the answer of
// a GraphRequest.
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {

    private final JSONObject jsonObject;

    GraphResponse(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    public JSONObject getJSONObject() {
        return jsonObject;
    }
}
