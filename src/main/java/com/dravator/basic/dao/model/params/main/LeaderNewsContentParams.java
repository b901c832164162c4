package com.dravator.basic.dao.model.params.main;

import android.os.Parcel;
import android.os.Parcelable;
import com.dravator.basic.dao.model.params.BaseListParam;
import java.util.HashMap;

/**
 * What the leader news content request sends (its own fields, with what BaseParam adds, in getMap()).
 */
public class LeaderNewsContentParams extends BaseListParam {

    private String labelCode;

    public LeaderNewsContentParams() {
    }

    public String getLabelCode() {
        return labelCode;
    }

    public void setLabelCode(String labelCode) {
        this.labelCode = labelCode;
    }

    @Override
    public HashMap<String, String> getMap() {
        HashMap<String, String> map = super.getMap();
        if (labelCode != null) {
            map.put("labelCode", labelCode);
        }
        return map;
    }

    protected LeaderNewsContentParams(Parcel in) {
        super(in);
        labelCode = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(labelCode);
    }

    public static final Creator<LeaderNewsContentParams> CREATOR = new Creator<LeaderNewsContentParams>() {
        @Override
        public LeaderNewsContentParams createFromParcel(Parcel source) {
            return new LeaderNewsContentParams(source);
        }

        @Override
        public LeaderNewsContentParams[] newArray(int size) {
            return new LeaderNewsContentParams[size];
        }
    };
}
