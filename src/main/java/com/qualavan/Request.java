package com.qualavan;

import java.util.Collections;
import java.util.Map;

/**
 * Base of the SDK's HTTP requests: method, URL, retry policy, cache flag, headers and body, and the
 * two hooks that turn a {@link NetworkResponse} into a {@link Response} and hand the result on.
 */
public abstract class Request<T> {
    private final int method;
    private final String url;
    private final Response.ErrorListener errorListener;
    private RetryPolicy retryPolicy;
    private boolean shouldCache = true;
    private Object tag;

    public Request(int method, String url, Response.ErrorListener errorListener) {
        this.method = method;
        this.url = url;
        this.errorListener = errorListener;
    }

    /** 0 GET, 1 POST. */
    public int getMethod() {
        return method;
    }

    public RetryPolicy getRetryPolicy() {
        return retryPolicy;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public String getUrl() {
        return url;
    }

    public String getCacheKey() {
        return method + "-" + url;
    }

    public void setRetryPolicy(RetryPolicy retryPolicy) {
        this.retryPolicy = retryPolicy;
    }

    public void setShouldCache(boolean shouldCache) {
        this.shouldCache = shouldCache;
    }

    public Map<String, String> getHeaders() {
        return Collections.emptyMap();
    }

    public byte[] getBody() {
        return null;
    }

    public String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }

    /** Looks at the response before it is parsed; it may hand on another one. */
    public ParsedResponse postProcess(ParsedResponse response) {
        return response;
    }

    public abstract Response<T> parseNetworkResponse(NetworkResponse response);

    public abstract void deliverResponse(T response);

    public void deliverError(RequestError error) {
        if (errorListener != null) {
            errorListener.onErrorResponse(error);
        }
    }
}
