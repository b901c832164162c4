package com.qualavan;

import java.util.Map;

/**
 * Reads the caching headers of a {@link NetworkResponse}.
 */
public class HttpHeaderParser {
    /**
     * What a response allows to be cached: its body, its ETag and until when it stays fresh.
     */
    public static class CacheEntry {
        public byte[] data;
        public String etag;
        public long ttl;
    }

    /**
     * Freshness comes from Cache-Control max-age; no-cache or no-store make the entry stale at
     * once.
     */
    public static CacheEntry parseCacheHeaders(NetworkResponse response) {
        long now = System.currentTimeMillis();
        long maxAgeSeconds = 0;
        Map<String, String> headers = response.headers;
        String cacheControl = headers == null ? null : headers.get("Cache-Control");
        if (cacheControl != null) {
            for (String token : cacheControl.split(",")) {
                token = token.trim();
                if (token.equals("no-cache") || token.equals("no-store")) {
                    maxAgeSeconds = 0;
                    break;
                }
                if (token.startsWith("max-age=")) {
                    try {
                        maxAgeSeconds = Long.parseLong(token.substring(8));
                    } catch (NumberFormatException ignored) {
                    }
                }
            }
        }
        CacheEntry entry = new CacheEntry();
        entry.data = response.body;
        entry.etag = headers == null ? null : headers.get("ETag");
        entry.ttl = now + maxAgeSeconds * 1000;
        return entry;
    }
}
