/*
 * Gson deserializer for the polymorphic Feed type: it reads the object's "object_model" field and
 * re-parses the same JSON as the matching subclass (job, product, contest, game or photo). A
 * missing field or an unrecognised value yields a plain Feed. The re-parse goes through a private
 * Gson with no adapters registered, so it cannot dispatch back into this deserializer and loop.
 */
package com.jalrovio.mofiin.api.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.jalrovio.mofiin.api.viewmodel.Feed;
import com.jalrovio.mofiin.api.viewmodel.FeedContest;
import com.jalrovio.mofiin.api.viewmodel.FeedGame;
import com.jalrovio.mofiin.api.viewmodel.FeedJob;
import com.jalrovio.mofiin.api.viewmodel.FeedPhoto;
import com.jalrovio.mofiin.api.viewmodel.FeedProduct;
import com.jalrovio.mofiin.api.viewmodel.defination.FeedObjectModelType;

import java.lang.reflect.Type;

public class FeedDeserializer implements JsonDeserializer<Feed> {

    /**
     * Built once per deserializer. Fields of the chosen class are read with Gson's built-in
     * adapters only, not with the custom date or user adapters.
     */
    private final Gson gson;

    public FeedDeserializer() {
        gson = new GsonBuilder().create();
    }

    @Override
    public Feed deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        String s = json.toString();

        // The concrete feed class is chosen by the "object_model" field.
        Gson targetGson;
        Class clazz;
        // getAsJsonObject throws if the feed is not a JSON object, and get returns null only when
        // the key is absent.
        JsonElement objectType = json.getAsJsonObject().get("object_model");
        if (objectType != null) {
            String value = objectType.getAsString();
            if (FeedObjectModelType.JOB.toString().equals(value)) {
                targetGson = gson;
                clazz = FeedJob.class;
            } else if (FeedObjectModelType.PRODUCT.toString().equals(value)) {
                targetGson = gson;
                clazz = FeedProduct.class;
            } else if (FeedObjectModelType.CONTEST.toString().equals(value)) {
                targetGson = gson;
                clazz = FeedContest.class;
            } else if (FeedObjectModelType.GAME.toString().equals(value)) {
                targetGson = gson;
                clazz = FeedGame.class;
            } else if (FeedObjectModelType.PHOTO.toString().equals(value)) {
                targetGson = gson;
                clazz = FeedPhoto.class;
            } else {
                targetGson = gson;
                clazz = Feed.class;
            }

        } else {
            targetGson = gson;
            clazz = Feed.class;
        }

        // Every branch above assigns the same gson, so only clazz differs between cases.
        return (Feed) targetGson.fromJson(s, clazz);
    }

}
