package com.dravator.basic.dao.model.params.hz;

import android.os.Parcel;
import android.os.Parcelable;
import com.dravator.basic.dao.model.params.BaseParam;
import java.util.HashMap;

/**
 * What the e card request sends (its own fields, with what BaseParam adds, in getMap()).
 */
public class ECardParam extends BaseParam {

    public ECardParam() {
    }

    @Override
    public HashMap<String, String> getMap() {
        return super.getMap();
    }

    protected ECardParam(Parcel in) {
        super(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public static final Creator<ECardParam> CREATOR = new Creator<ECardParam>() {
        @Override
        public ECardParam createFromParcel(Parcel source) {
            return new ECardParam(source);
        }

        @Override
        public ECardParam[] newArray(int size) {
            return new ECardParam[size];
        }
    };
}
