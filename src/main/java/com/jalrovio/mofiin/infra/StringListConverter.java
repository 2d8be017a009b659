package com.jalrovio.mofiin.infra;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class StringListConverter {

    /**
     * A null list becomes the text "null", which fromJson turns back into null.
     */
    public static String toJson(ArrayList<String> tagList) {
        return new Gson().toJson(tagList);
    }

    /**
     * Null or empty input yields null, never an empty list.
     */
    public static ArrayList<String> fromJson(String json) {
        Type listType = new TypeToken<ArrayList<String>>(){}.getType();
        return new Gson().fromJson(json, listType);
    }
}
