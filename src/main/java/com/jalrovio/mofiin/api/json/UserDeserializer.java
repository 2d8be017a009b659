/*
 * Gson deserializer for User that first maps every field with a fresh default Gson, then replaces
 * available_coins with a value truncated toward zero.
 */
package com.jalrovio.mofiin.api.json;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.jalrovio.mofiin.api.viewmodel.User;
import com.jalrovio.mofiin.utils.NumberUtils;

import java.lang.reflect.Type;
import java.math.RoundingMode;

public class UserDeserializer implements JsonDeserializer<User> {
    @Override
    public User deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) throws JsonParseException {
        User user = (new Gson()).fromJson(json, User.class);

        JsonObject jsonObject = json.getAsJsonObject();
        if (jsonObject.has("available_coins")) {
            // Reading the raw number as BigDecimal keeps its exact decimal digits for the
            // RoundingMode.DOWN formatting step before it becomes a float. An absent key leaves
            // the plain-parsed value.
            user.setAvailableCoins(NumberUtils.parseFloatValue(NumberUtils.formatDecimal(jsonObject.get("available_coins").getAsBigDecimal(), RoundingMode.DOWN)));
        }

        return user;
    }
}
