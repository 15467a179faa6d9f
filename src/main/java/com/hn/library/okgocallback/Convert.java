/*
 * Wraps one shared Gson instance for reading and writing JSON. A holder class builds the instance
 * lazily on first use and sets it to write null fields. Every fromJson and toJson overload
 * delegates to it.
 */
package com.hn.library.okgocallback;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonNull;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;

import java.io.Reader;
import java.lang.reflect.Type;

/**
 * JSON 解析（Gson），JsonConvert 用
 */
public class Convert {

    private static Gson create() {
        GsonBuilder builder = new GsonBuilder();
        // Null fields are written as JSON null instead of being left out.
        builder.serializeNulls();
        return builder.create();
    }

    /**
     * The JVM initializes the holder on the first getGson call, creating the Gson once without
     * explicit locking.
     */
    private static class GsonHolder {
        private static final Gson gson = create();
    }

    public static Gson getGson() {
        return GsonHolder.gson;
    }

    public static <T> T fromJson(String json, Class<T> type) throws JsonIOException, JsonSyntaxException {
        return getGson().fromJson(json, type);
    }

    /**
     * Declares no exceptions, but Gson's unchecked JsonSyntaxException can still be thrown on bad
     * input.
     */
    public static <T> T fromJson(String json, Type type) {
        return getGson().fromJson(json, type);
    }

    public static <T> T fromJson(JsonReader reader, Type typeOfT) throws JsonIOException, JsonSyntaxException {
        return getGson().fromJson(reader, typeOfT);
    }

    public static <T> T fromJson(Reader json, Class<T> classOfT) throws JsonSyntaxException, JsonIOException {
        return getGson().fromJson(json, classOfT);
    }

    public static String toJson(Object src) {
        return getGson().toJson(src);
    }

    public static String toJson(Object src, Type typeOfSrc) {
        return getGson().toJson(src, typeOfSrc);
    }

    public static String toJson(JsonNull jsonNull) {
        return getGson().toJson(jsonNull);
    }
}
