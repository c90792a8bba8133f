/*
 * Converts a Gson element tree into plain Java maps and lists. Objects become HashMaps, arrays
 * become ArrayLists, and primitives become the value stored inside JsonPrimitive, read from its
 * private field. The public wrapToMap starts an empty map and fills it through the two private
 * overloads, which recurse into each other. Only a JSON object at the top level fills the map; any
 * other top-level element leaves it empty.
 */
package com.baidu.lego.utils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class JsonParserUtils {

    private static final String VALUE_FIELD = "value";
    private static final String MEMBERS_FIELD = "members";

    public static Map<String, Object> wrapToMap(JsonElement object) throws Exception {
        Map<String, Object> hashMap = new HashMap<String, Object>();
        wrapToMap(object, hashMap);
        return hashMap;
    }

    @SuppressWarnings("unchecked")
    private static void wrapToMap(JsonElement object, Map<String, Object> map) throws Exception {

        // A null element yields an empty map.
        if (object == null) {
            return;
        }

        // A top-level primitive is printed and adds nothing to the map.
        if (object.isJsonPrimitive()) {
            System.out.println(object.getAsString());
        }

        if (object.isJsonObject()) {
            // The keys come from JsonObject's private "members" field. If no field with that name
            // exists, the NoSuchFieldException propagates to the caller.
            Field declaredField = JsonObject.class.getDeclaredField(MEMBERS_FIELD);
            declaredField.setAccessible(true);
            Map<String, JsonElement> members = (Map<String, JsonElement>) declaredField.get(object);
            Set<String> keys = members.keySet();

            for (String key : keys) {
                JsonElement element = ((JsonObject) object).get(key);
                // A JsonNull child is neither a primitive, an object nor an array, so its key is
                // left out of the map.
                if (element.isJsonPrimitive()) {
                    map.put(key, getPrimitiveValue((JsonPrimitive) element));
                } else {
                    if (element.isJsonObject()) {
                        Map<String, Object> newMap = new HashMap<String, Object>();
                        // The new map is placed in the parent before recursion, and the recursive
                        // call fills it in place.
                        map.put(key, newMap);
                        wrapToMap(element, newMap);
                    }
                    if (element.isJsonArray()) {
                        List<Object> list = new ArrayList<Object>();
                        map.put(key, list);
                        wrapToMap((JsonArray) element, list);
                    }
                }
            }
        }
    }

    /**
     * Returns the raw object JsonPrimitive holds, without conversion, so its type is whatever Gson
     * stored there, such as a String, Boolean or Number.
     */
    private static Object getPrimitiveValue(JsonPrimitive p) throws Exception {
        Field declaredField = JsonPrimitive.class.getDeclaredField(VALUE_FIELD);
        declaredField.setAccessible(true);
        return declaredField.get(p);
    }

    /**
     * Array elements are added in order, but nested arrays and nulls are skipped, so the list can
     * be shorter than the array: [1,[2],null,{}] gives a list of two entries.
     */
    private static void wrapToMap(JsonArray object, List<Object> list) throws Exception {

        int size = object.size();

        for (int i = 0; i < size; i++) {
            JsonElement e = object.get(i);
            if (e.isJsonPrimitive()) {
                list.add(getPrimitiveValue((JsonPrimitive) e));
            } else {
                if (e.isJsonObject()) {
                    Map<String, Object> map = new HashMap<String, Object>();
                    list.add(map);
                    wrapToMap(e, map);
                }
            }
        }
    }
}
