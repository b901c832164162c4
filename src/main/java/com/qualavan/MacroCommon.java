package com.qualavan;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** An ad unit's macros: each key found in a link is replaced by its value. */
public class MacroCommon implements Serializable {
    private static final long serialVersionUID = 1L;

    private final Map<String, String> values = new ConcurrentHashMap<>();

    public void put(String key, String value) {
        if (key != null && value != null) {
            values.put(key, value);
        }
    }

    /** The text with every known macro replaced; null stays null. */
    public String resolve(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        String resolved = text;
        for (Map.Entry<String, String> entry : values.entrySet()) {
            resolved = resolved.replace(entry.getKey(), entry.getValue());
        }
        return resolved;
    }
}
