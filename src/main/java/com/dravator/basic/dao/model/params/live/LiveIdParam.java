package com.dravator.basic.dao.model.params.live;

import android.os.Parcel;
import android.os.Parcelable;
import com.dravator.basic.dao.model.params.BaseParam;
import java.util.HashMap;

/**
 * What the live id request sends (its own fields, with what BaseParam adds, in getMap()).
 */
public class LiveIdParam extends BaseParam {

    public LiveIdParam() {
    }

    @Override
    public HashMap<String, String> getMap() {
        return super.getMap();
    }

    protected LiveIdParam(Parcel in) {
        super(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public static final Creator<LiveIdParam> CREATOR = new Creator<LiveIdParam>() {
        @Override
        public LiveIdParam createFromParcel(Parcel source) {
            return new LiveIdParam(source);
        }

        @Override
        public LiveIdParam[] newArray(int size) {
            return new LiveIdParam[size];
        }
    };
}
