package com.dravator.basic.dao.model.params.live;

import android.os.Parcel;
import android.os.Parcelable;
import com.dravator.basic.dao.model.params.BaseParam;
import java.util.HashMap;

/**
 * The parameters of one request.
 */
public class LiveNewListParam extends BaseParam {

    public LiveNewListParam() {
    }

    @Override
    public HashMap<String, String> getMap() {
        HashMap<String, String> map = super.getMap();
        return map;
    }

    protected LiveNewListParam(Parcel in) {
        super(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public static final Creator<LiveNewListParam> CREATOR = new Creator<LiveNewListParam>() {
        @Override
        public LiveNewListParam createFromParcel(Parcel source) {
            return new LiveNewListParam(source);
        }

        @Override
        public LiveNewListParam[] newArray(int size) {
            return new LiveNewListParam[size];
        }
    };
}
