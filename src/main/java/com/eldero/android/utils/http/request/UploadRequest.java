package com.eldero.android.utils.http.request;

/** A upload request to the address. */
public class UploadRequest extends BaseRequest {

    public UploadRequest(String url) {
        super(url);
    }
}
