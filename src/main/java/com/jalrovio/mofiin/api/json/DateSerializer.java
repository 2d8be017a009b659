/*
 * Gson serializer that writes a Date as a JSON string, using TimeUtils.formatDate with only the
 * timestamp pattern that DateDeserializer tries first.
 */
package com.jalrovio.mofiin.api.json;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.jalrovio.mofiin.utils.TimeUtils;

import java.lang.reflect.Type;
import java.util.Date;

public class DateSerializer implements JsonSerializer<Date> {

    private static final String[] dateFormats = {"yyyy-MM-dd'T'HH:mm:ss", "MM/dd/yyyy"};

    @Override
    public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
        String s = TimeUtils.formatDate(src, dateFormats[0]);
        // An empty formatted result makes the method return null rather than an empty JSON string.
        if (!TextUtils.isEmpty(s)) {
            return new JsonPrimitive(s);
        } else {
            return null;
        }
    }
}
