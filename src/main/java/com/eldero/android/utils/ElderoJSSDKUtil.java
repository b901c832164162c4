package com.eldero.android.utils;

import org.json.JSONArray;
import org.json.JSONException;

/** JSON helpers of the JS SDK. */
public class ElderoJSSDKUtil {

    /** A JSON array from its text; text that is not an array gives an empty one. */
    public static JSONArray jsontojsonarray(String json) {
        try {
            return new JSONArray(json);
        } catch (JSONException e) {
            return new JSONArray();
        }
    }
}
