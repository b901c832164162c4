package com.eldero.android.utils.http.request;

/** A get request to the address. */
public class GetRequest extends BaseRequest {

    public GetRequest(String url) {
        super(url);
    }
}
