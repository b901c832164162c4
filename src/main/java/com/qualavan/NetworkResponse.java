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

    public NetworkResponse(int i, byte[] bArr, Map<String, String> map,
                           List<HttpHeader> list, boolean z, long ttl) {
        this.statusCode = i;
        this.body = bArr;
        this.headers = map;
        // The read-only wrapper is a view, so later changes to the caller's list still show
        // through.
        this.headerList = list == null ? null : Collections.unmodifiableList(list);
        this.allowCache = z;
        this.ttl = ttl;
    }

    public NetworkResponse(int i, byte[] bArr, boolean z, long ttl, List<HttpHeader> list) {
        this(i, bArr, toHeaderMap(list), list, z, ttl);
    }

    /**
     * A null list gives null and an empty list gives an immutable empty map. Otherwise names match
     * case-insensitively, and a repeated name keeps the last value under its first spelling.
     */
    public static Map<String, String> toHeaderMap(List<HttpHeader> list) {
        if (list == null) {
            return null;
        }
        if (list.isEmpty()) {
            return Collections.emptyMap();
        }
        Map<String, String> map = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        for (HttpHeader httpHeader : list) {
            map.put(httpHeader.getName(), httpHeader.getValue());
        }
        return map;
    }
}
