/*
 * Generic response holding a payload in data, a message in mes and a status code in code. Some
 * codes have names, and isSuccess compares code with 200. Only mes and code go into a Parcel, so
 * an instance rebuilt from one has data set to null.
 */
package com.dravator.basic.common.base;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * desc:  请求基类
 */

public class BaseResponse3<T> implements Parcelable {
    /**
     * isSuccess checks only SUCCESS. The other constants are named codes that callers can compare
     * code against.
     */
    public static final int SUCCESS = 200;
    public static final int EXPIRED = 200000;
    public static final int EMPTY = 200001;
    public static final int LIMIT = 200002;

    public T data;
    public String mes;
    public int code;

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        return SUCCESS == code;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mes);
        dest.writeInt(this.code);
    }

    public BaseResponse3() {
    }

    /**
     * Reads mes and then code, the order writeToParcel used.
     */
    public BaseResponse3(Parcel in) {
        this.mes = in.readString();
        this.code = in.readInt();
    }

    /**
     * Declared with the raw type, so each rebuilt instance has no type argument and its data is
     * null.
     */
    public static final Creator<BaseResponse3> CREATOR = new Creator<BaseResponse3>() {
        @Override
        public BaseResponse3 createFromParcel(Parcel source) {
            return new BaseResponse3(source);
        }

        @Override
        public BaseResponse3[] newArray(int size) {
            return new BaseResponse3[size];
        }
    };
}
