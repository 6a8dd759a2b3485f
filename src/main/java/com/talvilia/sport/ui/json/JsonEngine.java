/*
 * Contract for a swappable JSON converter: parse text into a bean, a list of beans, a map or a
 * list of maps, and serialise any object back to text.
 */
package com.talvilia.sport.ui.json;

public interface JsonEngine {

    public <T> T jsonToBean(String jsonStr, Class<T> cls);

    public <T> java.util.List<T> jsonToList(String jsonStr, Class<T> cls);

    public <T> java.util.Map<String, T> jsonToMaps(String jsonString);

    public <T> java.util.List<java.util.Map<String, T>> jsonToListMaps(String jsonString);

    public String beanToJson(Object object);

}
