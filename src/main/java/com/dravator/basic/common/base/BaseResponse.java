/*
 * API response that keeps a status code and a message next to the fields it inherits from
 * ApiResponse. It can mark itself as success or failure and tell whether the user is invalid. It
 * writes and reads all five fields to and from a Parcel in one fixed order.
 */
package com.dravator.basic.common.base;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.ui.common.ApiResponse;

/**
 * API请求回调基类
 */
public class BaseResponse extends ApiResponse implements Parcelable {

    public int status;

    public String msg;

    public BaseResponse() {
    }

    /**
     * 请求成功
     */
    public void statusOK() {
        // Sets both values together. isSuccess reads only status, so setting _success alone would
        // not count as success.
        _success = true;
        status = 200;
    }

    /**
     * 请求失败
     */
    public void statusError() {

        _success = false;
        status = 0;
    }

    /**
     * 根据status是否为500且msg是否为415判断当前用户是否为无效用户
     *
     * @return true:当前用户无效, 否则为有效用户
     */
    public boolean isUsInvalid() {
        // TextUtils.equals handles null. The user counts as invalid only when msg is exactly "415"
        // and status is 500.
        return TextUtils.equals("415", msg) && status == 500;
    }

    public boolean isSuccess() {
        return 200 == status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor and readFromParcel: _success as a single
        // byte, then _responseCode, _response, msg and status.
        dest.writeByte(this._success ? (byte) 1 : (byte) 0);
        dest.writeInt(this._responseCode);
        dest.writeString(this._response);
        dest.writeString(this.msg);
        dest.writeInt(this.status);
    }

    public BaseResponse(Parcel in) {
        // Any byte other than 0 reads back as true.
        this._success = in.readByte() != 0;
        this._responseCode = in.readInt();
        this._response = in.readString();
        this.msg = in.readString();
        this.status = in.readInt();
    }

    /**
     * Refills an existing instance using the same field order that writeToParcel used.
     */
    public void readFromParcel(Parcel source) {
        _success = source.readByte() != 0;
        _responseCode = source.readInt();
        _response = source.readString();
        msg = source.readString();
        status = source.readInt();
    }

}
