package com.qualavan;

/**
 * A {@link NetworkResponse} after a request has looked at it; requests may replace it in
 * postProcess.
 */
public class ParsedResponse {
    public final NetworkResponse networkResponse;

    public ParsedResponse(NetworkResponse networkResponse) {
        this.networkResponse = networkResponse;
    }
}
