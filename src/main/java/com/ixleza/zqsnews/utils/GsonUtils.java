/*
 * Parses JSON into objects with Gson and registers this class as the adapter for String, so any
 * JSON primitive read into a String field becomes its text. parseJSON builds a new Gson with that
 * adapter on each call. jsonToList uses a plain Gson and an array class. jsonToArrayList first
 * reads a list of JSON objects and then converts each one.
 */
package com.ixleza.zqsnews.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GsonUtils implements JsonSerializer<String>, JsonDeserializer<String> {
    private GsonUtils() {

    }

    public static <T> T parseJSON(String json, Class<T> cls) {
        GsonBuilder builder = new GsonBuilder();
        // A new adapter and Gson are built on every call; the adapter affects only values declared
        // as String.
        builder.registerTypeAdapter(String.class, new GsonUtils());
        Gson gson = builder.create();
        return gson.fromJson(json, cls);
    }

    public static <T> T parseJSON(String json, Type cls) {
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(String.class, new GsonUtils());
        Gson gson = builder.create();
        return gson.fromJson(json, cls);
    }

    /**
     * json转list
     * 不要用new TypeToken<List<?>>() {}).getType()作为第二个参数
     * <p>
     * 必须用new Car[0].getClass()
     */
    public static <T> List<T> jsonToList(String json, Class<? extends T[]> classOfT) {
        // Arrays.asList returns a fixed-size list backed by the array, so add or remove on the
        // result throws UnsupportedOperationException.
        T[] array = new Gson().fromJson(json, classOfT);
        return Arrays.asList(array);
    }

    /**
     * json转ArrayList
     */
    public static <T> ArrayList<T> jsonToArrayList(String json, Class<T> clazz) {
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(String.class, new GsonUtils());
        Type type = new TypeToken<ArrayList<JsonObject>>() {
        }.getType();
        // Every element must be a JSON object. The String adapter has no effect at this step,
        // because the elements are read as JsonObject.
        ArrayList<JsonObject> jsonObjects = builder.create().fromJson(json, type);
        ArrayList<T> arrayList = new ArrayList<>();
        for (JsonObject jsonObject : jsonObjects) {
            // Each element is converted with a plain Gson, so the String adapter is not applied to
            // the fields of the elements.
            arrayList.add(new Gson().fromJson(jsonObject, clazz));
        }
        return arrayList;
    }

    @Override
    public String deserialize(JsonElement element, Type type, JsonDeserializationContext context) throws JsonParseException {
        // A number or a boolean becomes its text, so 12 gives "12". An object or array found in a
        // String field throws IllegalStateException.
        return element.getAsJsonPrimitive().getAsString();
    }

    @Override
    public JsonElement serialize(String src, Type typeOfSrc, JsonSerializationContext context) {
        // A null source is written as an empty JSON string instead of JSON null.
        if (src == null) {
            return new JsonPrimitive("");
        } else {
            return new JsonPrimitive(src.toString());
        }
    }
}
