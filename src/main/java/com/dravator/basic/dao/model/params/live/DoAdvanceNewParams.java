package com.dravator.basic.dao.model.params.live;

import android.os.Parcel;
import android.os.Parcelable;
import com.dravator.basic.dao.model.params.BaseParam;
import java.util.HashMap;

/**
 * What the do advance new request sends (its own fields, with what BaseParam adds, in getMap()).
 */
public class DoAdvanceNewParams extends BaseParam {

    private String liveId;
    private int type;

    public DoAdvanceNewParams() {
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public HashMap<String, String> getMap() {
        HashMap<String, String> map = super.getMap();
        if (liveId != null) {
            map.put("liveId", liveId);
        }
        map.put("type", String.valueOf(type));
        return map;
    }

    protected DoAdvanceNewParams(Parcel in) {
        super(in);
        liveId = in.readString();
        type = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(liveId);
        dest.writeInt(type);
    }

    public static final Creator<DoAdvanceNewParams> CREATOR = new Creator<DoAdvanceNewParams>() {
        @Override
        public DoAdvanceNewParams createFromParcel(Parcel source) {
            return new DoAdvanceNewParams(source);
        }

        @Override
        public DoAdvanceNewParams[] newArray(int size) {
            return new DoAdvanceNewParams[size];
        }
    };
}
