package com.dravator.basic.dao.model.params.main;

import android.os.Parcel;
import android.os.Parcelable;
import com.dravator.basic.dao.model.params.BaseParam;
import java.util.HashMap;

/**
 * What the request splash ad request sends (its own fields, with what BaseParam adds, in getMap()).
 */
public class RequestSplashADParam extends BaseParam {

    public RequestSplashADParam() {
    }

    @Override
    public HashMap<String, String> getMap() {
        return super.getMap();
    }

    protected RequestSplashADParam(Parcel in) {
        super(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public static final Creator<RequestSplashADParam> CREATOR = new Creator<RequestSplashADParam>() {
        @Override
        public RequestSplashADParam createFromParcel(Parcel source) {
            return new RequestSplashADParam(source);
        }

        @Override
        public RequestSplashADParam[] newArray(int size) {
            return new RequestSplashADParam[size];
        }
    };
}
