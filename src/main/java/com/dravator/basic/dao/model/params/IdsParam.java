package com.dravator.basic.dao.model.params;

import android.os.Parcel;
import android.os.Parcelable;
import com.dravator.basic.dao.model.params.BaseParam;
import java.util.HashMap;

/**
 * What the ids request sends (its own fields, with what BaseParam adds, in getMap()).
 */
public class IdsParam extends BaseParam {

    public IdsParam() {
    }

    @Override
    public HashMap<String, String> getMap() {
        HashMap<String, String> map = super.getMap();
        return map;
    }

    protected IdsParam(Parcel in) {
        super(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public static final Creator<IdsParam> CREATOR = new Creator<IdsParam>() {
        @Override
        public IdsParam createFromParcel(Parcel source) {
            return new IdsParam(source);
        }

        @Override
        public IdsParam[] newArray(int size) {
            return new IdsParam[size];
        }
    };
}
