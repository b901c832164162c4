package com.dravator.basic.dao.model.params.live;

import android.os.Parcel;
import android.os.Parcelable;
import com.dravator.basic.dao.model.params.BaseParam;
import java.util.HashMap;

/**
 * What the slow live request sends (its own fields, with what BaseParam adds, in getMap()).
 */
public class SlowLiveParam extends BaseParam {

    private String cameraCode;

    public SlowLiveParam() {
    }

    public void setCameraCode(String cameraCode) {
        this.cameraCode = cameraCode;
    }

    @Override
    public HashMap<String, String> getMap() {
        HashMap<String, String> map = super.getMap();
        if (cameraCode != null) {
            map.put("cameraCode", cameraCode);
        }
        return map;
    }

    protected SlowLiveParam(Parcel in) {
        super(in);
        cameraCode = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(cameraCode);
    }

    public static final Creator<SlowLiveParam> CREATOR = new Creator<SlowLiveParam>() {
        @Override
        public SlowLiveParam createFromParcel(Parcel source) {
            return new SlowLiveParam(source);
        }

        @Override
        public SlowLiveParam[] newArray(int size) {
            return new SlowLiveParam[size];
        }
    };
}
