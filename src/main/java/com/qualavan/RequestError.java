package com.qualavan;

/**
 * The failure of a {@link Request}, handed to its error listener.
 */
public class RequestError extends Exception {
    public RequestError() {
    }

    public RequestError(Throwable cause) {
        super(cause);
    }
}
