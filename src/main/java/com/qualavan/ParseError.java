package com.qualavan;

/**
 * A response arrived but could not be parsed.
 */
public class ParseError extends RequestError {
    public ParseError(Throwable cause) {
        super(cause);
    }
}
