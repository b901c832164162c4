package com.eldero.android.utils.http.request;

/** A post request to the address. */
public class PostRequest extends BaseRequest {

    public PostRequest(String url) {
        super(url);
    }
}
