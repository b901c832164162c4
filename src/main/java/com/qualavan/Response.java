package com.qualavan;

/**
 * The parsed outcome of a {@link Request}: either its result with the cache entry taken from the
 * response headers, or the error.
 */
public class Response<T> {
    public interface ErrorListener {
        void onErrorResponse(RequestError error);
    }

    public final T result;
    public final HttpHeaderParser.CacheEntry cacheEntry;
    public final RequestError error;

    private Response(T result, HttpHeaderParser.CacheEntry cacheEntry, RequestError error) {
        this.result = result;
        this.cacheEntry = cacheEntry;
        this.error = error;
    }

    public static <T> Response<T> success(T result, HttpHeaderParser.CacheEntry cacheEntry) {
        return new Response<>(result, cacheEntry, null);
    }

    public static <T> Response<T> error(RequestError error) {
        return new Response<>(null, null, error);
    }
}
