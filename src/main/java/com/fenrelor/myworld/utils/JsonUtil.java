package com.fenrelor.myworld.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Gson helpers for the reply bodies and the request payloads.
 */
public class JsonUtil {

    private static final Gson gson = new Gson();

    /** Null for a null or empty json. */
    public static <T> T getObj(String json, Class<T> c) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return gson.fromJson(json, c);
    }

    /** An empty list for a null or empty json. */
    public static <T> List<T> getObjectList(String json, Class<T> c) {
        List<T> list = new ArrayList<>();
        if (TextUtils.isEmpty(json)) {
            return list;
        }
        for (JsonElement e : JsonParser.parseString(json).getAsJsonArray()) {
            list.add(gson.fromJson(e, c));
        }
        return list;
    }

    public static String createJson(Map<String, Object> map) {
        return gson.toJson(map);
    }
}
