/*
 * Gson model of a face verification query response, shaped like the initialize response: a sign
 * plus a nested object under "msg". The getters return null when either level is missing. Success
 * is judged from the certification state, not from the code.
 */
package com.dravator.basic.dao.model.response.aliface;

import com.google.gson.annotations.SerializedName;

/**
 * 阿里人脸识别结果查询
 */
public class AliFaceQueryResponse {
    private String status;
    private String traceId;

    @SerializedName("msg")
    private InnerData msgData;

    /**
     * Only certify_state is checked, so a response carrying any code still counts as unsuccessful
     * unless the state is exactly "SUCCESS". A missing state gives false.
     */
    public boolean isSuccess() {
        return "SUCCESS".equals(getCertifyState());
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

    public String getCertifyState() {
        if (msgData != null && msgData.inner != null) {
            return msgData.inner.certify_state;
        }
        return null;
    }

    public String getSign() {
        return msgData != null ? msgData.sign : null;
    }

    public static class InnerData {
        public String sign;

        @SerializedName("datadigital_fincloud_generalsaas_face_verification_query_response")
        public FaceQueryInner inner;
    }

    public static class FaceQueryInner {
        public String code;
        public String msg;
        @SerializedName("certify_state")
        public String certify_state;
    }
}
