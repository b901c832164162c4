/*
 * Gson model of a face verification initialize response. The JSON key "msg" holds an object with a
 * sign and a nested response object under a long fixed key. Each getter unwraps the two levels and
 * returns null when either level is missing. isSuccess judges the call by the nested code alone.
 */
package com.dravator.basic.dao.model.response.aliface;

import com.google.gson.annotations.SerializedName;

/**
 * 阿里人脸识别初始化
 */
public class AliFaceInitResponse {
    private String status;
    private String traceId;

    @SerializedName("msg")
    private InnerData msgData;

    /**
     * Returns false when msg or its inner object is absent, because getCode then returns null and
     * "10000".equals(null) is false.
     */
    public boolean isSuccess() {
        return "10000".equals(getCode());
    }

    public String getCode() {
        if (msgData != null && msgData.inner != null) {
            return msgData.inner.code;
        }
        return null;
    }

    public String getMsg() {
        if (msgData != null && msgData.inner != null) {
            return msgData.inner.msg;
        }
        return null;
    }

    public String getCertifyId() {
        if (msgData != null && msgData.inner != null) {
            return msgData.inner.certify_id;
        }
        return null;
    }

    /**
     * Only the outer object is checked here, since sign sits beside the nested response rather
     * than inside it, so a sign can be returned even when inner is null.
     */
    public String getSign() {
        return msgData != null ? msgData.sign : null;
    }

    public String getWebUrl() {
        if (msgData != null && msgData.inner != null) {
            return msgData.inner.web_url;
        }
        return null;
    }

    public String getPageUrl() {
        if (msgData != null && msgData.inner != null) {
            return msgData.inner.page_url;
        }
        return null;
    }

    public static class InnerData {
        public String sign;

        /**
         * Gson maps the whole nested response object to this field by this exact key, so any other
         * key in the JSON leaves inner null.
         */
        @SerializedName("datadigital_fincloud_generalsaas_face_verification_initialize_response")
        public FaceInitInner inner;
    }

    public static class FaceInitInner {
        public String code;
        public String msg;
        @SerializedName("certify_id")
        public String certify_id;
        @SerializedName("web_url")
        public String web_url;
        @SerializedName("page_url")
        public String page_url;
    }
}
