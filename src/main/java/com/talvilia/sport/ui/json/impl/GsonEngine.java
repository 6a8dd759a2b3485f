/*
 * Implements the JsonEngine conversions with Gson. A shared instance parses text into a given
 * class, a map or a list of maps, and writes objects back to text, while list parsing walks a JSON
 * array one element at a time. Default Gson settings match JSON keys to field names exactly, so
 * case matters.
 */
package com.talvilia.sport.ui.json.impl;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.talvilia.sport.ui.json.JsonEngine;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GsonEngine implements JsonEngine {

    /**
     * One static Gson is shared by every GsonEngine instance, while jsonToList2 builds its own.
     */
    private static Gson gson = new Gson();

    @Override
    public <T> T jsonToBean(String jsonStr, Class<T> objClass) {
        if (gson != null) {
            T obj = gson.fromJson(jsonStr, objClass);
            return obj;
        }
        return null;
    }


    @Override
    public <T> List<T> jsonToList(String jsonStr, Class<T> objClass) {
        List<T> objList = jsonToList2(jsonStr,objClass);
        return objList;
    }

    public <T> List<T> jsonToList2(String json,Class<T> cls) {
        Gson gson = new Gson();
        List<T> list = new ArrayList<T>();
        // The text must be a JSON array. Each element is converted on its own, so [{...},{...}]
        // yields a two-item list in array order.
        JsonArray array = new JsonParser().parse(json).getAsJsonArray();
        for(final JsonElement elem : array){
            list.add(gson.fromJson(elem, cls));
        }
        return list;
    }

    @Override
    public String beanToJson(Object bean) {
        String jsonStr = gson.toJson(bean);
        return jsonStr;
    }

    @Override
    public <T> Map<String, T> jsonToMaps(String jsonStr) {
        Map<String, T> objMap = null;
        if (gson != null) {
            // T is erased at runtime, so values are built from their JSON shape: a number arrives
            // as a Double and an object as a map.
            Type type = new TypeToken<Map<String, T>>() {
            }.getType();
            objMap = gson.fromJson(jsonStr, type);
        }
        return objMap;
    }

    @Override
    public <T> List<Map<String, T>> jsonToListMaps(String jsonStr) {
        List<Map<String, T>> objMapList = null;
        if (gson != null) {
            Type type = new TypeToken<List<Map<String, T>>>() {
            }.getType();
            objMapList = gson.fromJson(jsonStr, type);
        }
        return objMapList;
    }


}
