package com.dravator.basic.dao.model.params.live;

import android.os.Parcel;
import android.os.Parcelable;
import com.dravator.basic.dao.model.params.BaseParam;
import java.util.HashMap;

/**
 * What the add visit count request sends (its own fields, with what BaseParam adds, in getMap()).
 */
public class AddVisitCountParams extends BaseParam {

    public AddVisitCountParams() {
    }

    @Override
    public HashMap<String, String> getMap() {
        return super.getMap();
    }

    protected AddVisitCountParams(Parcel in) {
        super(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public static final Creator<AddVisitCountParams> CREATOR = new Creator<AddVisitCountParams>() {
        @Override
        public AddVisitCountParams createFromParcel(Parcel source) {
            return new AddVisitCountParams(source);
        }

        @Override
        public AddVisitCountParams[] newArray(int size) {
            return new AddVisitCountParams[size];
        }
    };
}
