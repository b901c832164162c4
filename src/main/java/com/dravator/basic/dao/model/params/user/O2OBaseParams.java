package com.dravator.basic.dao.model.params.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * The signed-in user and the O2O application whose token is asked for.
 */
public class O2OBaseParams extends BaseParam {

    private String application;

    public O2OBaseParams() {
    }

    @Override
    public HashMap<String, String> getMap() {
        super.getMap();
        if (application != null) {
            map.put("application", application);
        }
        return map;
    }

    public String getApplication() {
        return application;
    }

    public void setApplication(String application) {
        this.application = application;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.application);
    }

    protected O2OBaseParams(Parcel in) {
        super(in);
        this.application = in.readString();
    }

    public static final Parcelable.Creator<O2OBaseParams> CREATOR = new Parcelable.Creator<O2OBaseParams>() {
        @Override
        public O2OBaseParams createFromParcel(Parcel source) {
            return new O2OBaseParams(source);
        }

        @Override
        public O2OBaseParams[] newArray(int size) {
            return new O2OBaseParams[size];
        }
    };
}
