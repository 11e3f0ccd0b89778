// Replaces the maker's framework (com.babaybus.android.fw): JSON through Gson.
package com.babaybus.android.fw.helper;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/** Gson conversion; a body that cannot be parsed gives null. */
public class JsonHelper {
    private static final Gson GSON = new Gson();

    public static String toJson(Object obj) {
        return GSON.toJson(obj);
    }

    public static Object fromJson(String json, Type type) {
        try {
            return GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
