package com.telvirio.assistlib.utils;

import android.os.BaseBundle;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * The one Gson of the SDK (default settings: null fields are left out).
 */
public class GsonUtil {
    private static final GsonUtil INSTANCE = new GsonUtil();

    // A Bundle is written as its keys and values (Gson cannot reflect into its internals).
    private final Gson gson = new GsonBuilder().registerTypeHierarchyAdapter(BaseBundle.class,
            (JsonSerializer<BaseBundle>) (bundle, type, ctx) -> {
                JsonObject out = new JsonObject();
                for (String key : bundle.keySet()) {
                    out.add(key, ctx.serialize(bundle.get(key)));
                }
                return out;
            }).create();

    public static GsonUtil getInstance() {
        return INSTANCE;
    }

    public String toJson(Object obj) {
        return gson.toJson(obj);
    }

    public <T> T fromJson(String json, Class<T> c) {
        return gson.fromJson(json, c);
    }

    public <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }

    public String hashMapToJson(HashMap map) {
        return gson.toJson(map);
    }
}
