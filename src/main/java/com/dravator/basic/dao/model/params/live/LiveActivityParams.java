package com.dravator.basic.dao.model.params.live;

import android.os.Parcel;
import android.os.Parcelable;
import com.dravator.basic.dao.model.params.BaseParam;
import java.util.HashMap;

/**
 * What the live activity request sends (its own fields, with what BaseParam adds, in getMap()).
 */
public class LiveActivityParams extends BaseParam {

    private String liveId;

    public LiveActivityParams() {
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    @Override
    public HashMap<String, String> getMap() {
        HashMap<String, String> map = super.getMap();
        if (liveId != null) {
            map.put("liveId", liveId);
        }
        return map;
    }

    protected LiveActivityParams(Parcel in) {
        super(in);
        liveId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(liveId);
    }

    public static final Creator<LiveActivityParams> CREATOR = new Creator<LiveActivityParams>() {
        @Override
        public LiveActivityParams createFromParcel(Parcel source) {
            return new LiveActivityParams(source);
        }

        @Override
        public LiveActivityParams[] newArray(int size) {
            return new LiveActivityParams[size];
        }
    };
}
