package com.dravator.basic.dao.model.params.live;

import android.os.Parcel;
import android.os.Parcelable;
import com.dravator.basic.dao.model.params.BaseParam;
import java.util.HashMap;

/**
 * What the live praise count request sends (its own fields, with what BaseParam adds, in getMap()).
 */
public class LivePraiseCountParams extends BaseParam {

    public LivePraiseCountParams() {
    }

    @Override
    public HashMap<String, String> getMap() {
        return super.getMap();
    }

    protected LivePraiseCountParams(Parcel in) {
        super(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public static final Creator<LivePraiseCountParams> CREATOR = new Creator<LivePraiseCountParams>() {
        @Override
        public LivePraiseCountParams createFromParcel(Parcel source) {
            return new LivePraiseCountParams(source);
        }

        @Override
        public LivePraiseCountParams[] newArray(int size) {
            return new LivePraiseCountParams[size];
        }
    };
}
