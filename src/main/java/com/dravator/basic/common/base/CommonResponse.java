package com.dravator.basic.common.base;

import android.os.Parcel;

/**
 * A reply that carries only status and msg.
 */
public class CommonResponse extends BaseResponse {

    public CommonResponse() {
    }

    public CommonResponse(Parcel in) {
        super(in);
    }

    public static final Creator<CommonResponse> CREATOR = new Creator<CommonResponse>() {
        @Override
        public CommonResponse createFromParcel(Parcel source) {
            return new CommonResponse(source);
        }

        @Override
        public CommonResponse[] newArray(int size) {
            return new CommonResponse[size];
        }
    };
}
