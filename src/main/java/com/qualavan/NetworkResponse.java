/*
 * Carries one HTTP response: its status, its body, its headers both as a list and as a
 * case-insensitive map, and a caching flag with a time-to-live.
 */
package com.qualavan;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class NetworkResponse {
    public final int statusCode;
    public final byte[] body;
    public final Map<String, String> headers;
    public final List<HttpHeader> headerList;
    public final boolean allowCache;
    public final long ttl;

    public NetworkResponse(int statusCode, byte[] body, Map<String, String> headers,
                           List<HttpHeader> headerList, boolean allowCache, long ttl) {
        this.statusCode = statusCode;
        this.body = body;
        this.headers = headers;
        // An unmodifiable view: writes through headerList fail, but changes to the caller's list
        // still show.
        this.headerList = headerList == null ? null : Collections.unmodifiableList(headerList);
        this.allowCache = allowCache;
        this.ttl = ttl;
    }

    public NetworkResponse(int statusCode, byte[] body, boolean allowCache, long ttl, List<HttpHeader> headerList) {
        // Builds the map from the list so that both views hold the same headers.
        this(statusCode, body, toHeaderMap(headerList), headerList, allowCache, ttl);
    }

    public static Map<String, String> toHeaderMap(List<HttpHeader> list) {
        if (list == null) {
            return null;
        }
        if (list.isEmpty()) {
            return Collections.emptyMap();
        }
        // Case-insensitive keys let "content-type" find "Content-Type"; for a repeated name the
        // last value wins in the map, while headerList keeps every entry.
        Map<String, String> map = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        for (HttpHeader httpHeader : list) {
            map.put(httpHeader.getName(), httpHeader.getValue());
        }
        return map;
    }
}
