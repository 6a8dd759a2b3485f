/*
 * Static front for JSON conversion that forwards each call to one shared JsonEngine. The engine is
 * created lazily as a GsonEngine unless setEngine supplied another first. A later setEngine call
 * swaps the converter for every call after it.
 */
package com.talvilia.sport.ui.json;

import com.talvilia.sport.ui.json.impl.GsonEngine;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class JsonManager {

    private static JsonEngine jsonEngine;

    public static void setEngine(JsonEngine jsonEngine) {
        JsonManager.jsonEngine = jsonEngine;
    }

    /**
     * The first call with no engine set creates a GsonEngine and keeps it, so later calls reuse
     * the same instance.
     */
    private static JsonEngine getJsonEngine() {
        if (jsonEngine == null) {
            jsonEngine = new GsonEngine();
        }
        return jsonEngine;
    }

    public static <T> T jsonToBean(String jsonStr, Class<T> cls) {
        return getJsonEngine().jsonToBean(jsonStr, cls);
    }

    public static <T> java.util.List<T> jsonToList(String jsonStr, Class<T> cls) {
        return getJsonEngine().jsonToList(jsonStr, cls);
    }

    public static String beanToJson(Object object) {
        return getJsonEngine().beanToJson(object);
    }

    public static <T> java.util.Map<String, T> jsonToMaps(String jsonString) {
        return getJsonEngine().jsonToMaps(jsonString);
    }

    public static <T> java.util.List<java.util.Map<String, T>> jsonToListMaps(String jsonString) {
        return getJsonEngine().jsonToListMaps(jsonString);
    }


    /**
     * Parses json as an object with org.json, then hands each value's text back to the engine as
     * classOfT; for example {"a":{...},"b":{...}} yields keys a and b, each mapped to a bean.
     * Input that is not a JSON object makes the JSONObject constructor throw.
     */
    public static <T> HashMap<String, T> jsonToMap(String json, Class<T> classOfT) throws Exception {
        JSONObject jsonObject = new JSONObject(json);
        Iterator<String> keys = jsonObject.keys();
        HashMap valueMap = new HashMap();
        while (keys.hasNext()) {
            String next = keys.next();
            String valueStr = jsonObject.get(next).toString();
            T value = jsonToBean(valueStr, classOfT);
            valueMap.put(next, value);
        }
        return valueMap;
    }
}
