package com.dravator.basic.core.utils;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Query parameters of a link: reads them ("a=1&b=2", after a "?" when there is one), adds them,
 * and takes one out.
 */
public class UrlParamUtils {

    /** The parameters of text; with keys given, only those. */
    public static Map<String, String> parseUrlParams(String text, String... keys) {
        Map<String, String> params = new HashMap<>();
        if (TextUtils.isEmpty(text)) {
            return params;
        }
        String query = text.contains("?") ? text.substring(text.indexOf('?') + 1) : text;
        query = query.contains("#") ? query.substring(0, query.indexOf('#')) : query;
        List<String> wanted = Arrays.asList(keys);
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            String key = pair.substring(0, eq);
            if (wanted.isEmpty() || wanted.contains(key)) {
                params.put(key, pair.substring(eq + 1));
            }
        }
        return params;
    }

    public static int getIntParam(Map<String, String> params, String key, int defaultValue) {
        String value = params.get(key);
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** url with each parameter added at the end of its query. */
    public static String appendParams(String url, Map<String, Object> params) {
        StringBuilder builder = new StringBuilder(url);
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            builder.append(builder.indexOf("?") < 0 ? '?' : '&')
                    .append(entry.getKey()).append('=').append(entry.getValue());
        }
        return builder.toString();
    }

    public static String addParams(String url, Map<String, Object> params) {
        return appendParams(url, params);
    }

    /** url without the parameter name (and the "&" that joined it to the next one). */
    public static String removeParameter(String url, String name) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(name)) {
            return url;
        }
        return url.replaceAll("(?<=[?&])" + java.util.regex.Pattern.quote(name) + "=[^&#]*&?", "")
                .replaceAll("&(?=#|$)", "");
    }
}
