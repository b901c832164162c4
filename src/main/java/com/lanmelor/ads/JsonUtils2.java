package com.lanmelor.ads;

import org.json.JSONObject;

/** JSON 取值：对象为 null、键缺失或值为 null 时给默认值。 */
public abstract class JsonUtils2 {

    public static String optString(JSONObject json, String key, String fallback) {
        if (json == null || key == null || !json.has(key) || json.isNull(key)) {
            return fallback;
        }
        return json.optString(key, fallback);
    }
}
