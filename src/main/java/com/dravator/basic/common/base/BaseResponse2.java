/*
 * Same response shape as BaseResponse, but the status is kept in code and the text in message. It
 * adds a CREATOR so that Parcel readers can rebuild it, and it has no statusError.
 */
package com.dravator.basic.common.base;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.ui.common.ApiResponse;

/**
 * 后台返回数据结构
 */

public class BaseResponse2 extends ApiResponse implements Parcelable {

    public int code;

    public String message;

    public BaseResponse2() {
    }

    /**
     * 请求成功
     */
    public void statusOK() {
        _success = true;
        // isSuccess reads only code, so code is set to 200 together with _success.
        code = 200;
    }

    /**
     * 根据code是否为500且message是否为415判断当前用户是否为无效用户
     *
     * @return true:当前用户无效, 否则为有效用户
     */
    public boolean isUsInvalid() {
        // The user is invalid only when code is 500 and message is exactly "415"; a null message
        // never matches.
        return TextUtils.equals("415", message) && code == 500;
    }

    public boolean isSuccess() {
        return 200 == code;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes _success as a byte, then _responseCode, _response, message and code. The Parcel
        // constructor and readFromParcel read them back in this order.
        dest.writeByte(this._success ? (byte) 1 : (byte) 0);
        dest.writeInt(this._responseCode);
        dest.writeString(this._response);
        dest.writeString(this.message);
        dest.writeInt(this.code);
    }

    public BaseResponse2(Parcel in) {
        this._success = in.readByte() != 0;
        this._responseCode = in.readInt();
        this._response = in.readString();
        this.message = in.readString();
        this.code = in.readInt();
    }

    /**
     * Parcel readers look up this field by name and rebuild each instance through the Parcel
     * constructor.
     */
    public static final Creator<BaseResponse2> CREATOR = new Creator<BaseResponse2>() {
        @Override
        public BaseResponse2 createFromParcel(Parcel source) {
            return new BaseResponse2(source);
        }

        @Override
        public BaseResponse2[] newArray(int size) {
            return new BaseResponse2[size];
        }
    };

    /**
     * Refills an existing instance in writeToParcel's order, so that one Parcel object can be
     * reused.
     */
    public void readFromParcel(Parcel source) {
        _success = source.readByte() != 0;
        _responseCode = source.readInt();
        _response = source.readString();
        message = source.readString();
        code = source.readInt();
    }

}
