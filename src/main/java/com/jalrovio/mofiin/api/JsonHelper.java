/*
 * Flattens an object's Gson tree into a map from each top-level key to its text, the form the
 * request signer takes.
 */
package com.jalrovio.mofiin.api;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Turns a request body into the map that SecurityUtils.buildSignature signs.
 */
public class JsonHelper {

    /**
     * One entry per top-level key of the object's JSON, as Gson writes the body: primitives as
     * their text (5 gives "5"), objects and arrays as their JSON. Null fields are left out, as in
     * the body. The map is mutable, so callers can add the path id.
     */
    public static Map<String, String> toMap(Object object) {
        Map<String, String> map = new HashMap<>();
        // A plain new Gson() is used, and getAsJsonObject throws IllegalStateException when the
        // object serializes to something other than a JSON object, such as a string or null.
        JsonObject json = new Gson().toJsonTree(object).getAsJsonObject();
        for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
            JsonElement value = entry.getValue();
            // A double field holding 5.0 gives "5.0", because getAsString uses the number's own
            // text.
            map.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
        }
        return map;
    }
}
