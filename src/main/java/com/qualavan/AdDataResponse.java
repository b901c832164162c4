/*
 * Passes a network response to the ParsedResponse constructor and adds nothing else.
 */
package com.qualavan;

public class AdDataResponse extends ParsedResponse {
    public AdDataResponse(NetworkResponse volleyResponse) {
        super(volleyResponse);
    }
}
