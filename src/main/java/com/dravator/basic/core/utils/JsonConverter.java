/*
 * Recursively converts org.json trees into plain Java collections: toMap turns each JSONObject
 * into a HashMap and toList each JSONArray into an ArrayList, and the two call each other for
 * nested objects and arrays. Other values are stored as they come. A null input yields an empty
 * collection. A failure on one entry is logged and skipped, and the rest still converts.
 */
package com.dravator.basic.core.utils;

import com.blankj.utilcode.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonConverter {
    /**
     * Returns the ArrayList typed as Object. Explicit JSON nulls come back from opt as
     * JSONObject.NULL rather than null, so they are kept as entries.
     */
    public static Object toList(JSONArray array) {
        List<Object> list = new ArrayList<>();
        if (array == null) return list;

        for (int i = 0; i < array.length(); i++) {
            try {
                Object value = array.opt(i);
                if (value == null) continue;

                if (value instanceof JSONObject) {
                    list.add(toMap((JSONObject) value));
                } else if (value instanceof JSONArray) {
                    list.add(toList((JSONArray) value));
                } else {
                    list.add(value);
                }
            } catch (Exception e) {
                LogUtils.w("Error processing array item at index " + i + " - " + e.getMessage());
            }
        }
        return list;
    }

    /**
     * Entries go into a HashMap, so the JSON key order is not preserved.
     */
    public static Map<String, Object> toMap(JSONObject json) {
        Map<String, Object> map = new HashMap<>();
        if (json == null) return map;

        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                Object value = json.opt(key);
                if (value == null) continue;

                if (value instanceof JSONObject) {
                    map.put(key, toMap((JSONObject) value));
                } else if (value instanceof JSONArray) {
                    map.put(key, toList((JSONArray) value));
                } else {
                    map.put(key, value);
                }
            } catch (Exception e) {
                LogUtils.w("Error processing key: " + key + " - " + e.getMessage());
            }
        }
        return map;
    }
}
