package com.dravator.basic.dao.model.response.alrecord;

import com.dravator.basic.common.base.BaseResponse;

/**
 * A reply of the API: data holds the address of the uploaded video.
 */
public class MediaUploadResponse extends BaseResponse {

    private Data data;

    public MediaUploadResponse() {
    }

    public Data getData() {
        return data;
    }

    /** The uploaded video. */
    public static class Data {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
