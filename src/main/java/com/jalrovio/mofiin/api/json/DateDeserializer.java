/*
 * Gson deserializer that turns a JSON string into a java.util.Date by trying a fixed list of
 * patterns in order and reading the text as UTC. An empty string yields null instead of a date.
 * JsonParseException is raised only when no pattern accepts the value.
 */
package com.jalrovio.mofiin.api.json;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateDeserializer implements JsonDeserializer<Date> {

    private static final String tag = "com.jalrovio.mofiin.api.a.a";

    /**
     * Order matters: the full timestamp pattern is tried before the day-only one, and
     * DateSerializer writes with that same first pattern.
     */
    private static final String[] dateFormats = {"yyyy-MM-dd'T'HH:mm:ss", "MM/dd/yyyy"};

    @Override
    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {

        // Try each supported format in turn; the first one that parses wins.
        for (String dateFormat : dateFormats) {
            try {
                String s = json.getAsString();
                if (TextUtils.isEmpty(s)) {
                    return null;
                }
                SimpleDateFormat format = new SimpleDateFormat(dateFormat, Locale.ENGLISH);
                // Without this the parser would read the text in the device's default zone and
                // shift the resulting instant.
                format.setTimeZone(TimeZone.getTimeZone("UTC"));
                return format.parse(s);
            } catch (ParseException e) {
                Log.v(tag, "Error when deserialize date");
            }
        }

        throw new JsonParseException("Cant parse date: \"" + json.getAsString() + "\". Supported formats: \n"
                + Arrays.toString(dateFormats));
    }
}
