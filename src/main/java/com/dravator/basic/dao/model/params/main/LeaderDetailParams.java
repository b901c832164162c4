package com.dravator.basic.dao.model.params.main;

import android.os.Parcel;
import android.os.Parcelable;
import com.dravator.basic.dao.model.params.BaseParam;
import java.util.HashMap;

/**
 * What the leader detail request sends (its own fields, with what BaseParam adds, in getMap()).
 */
public class LeaderDetailParams extends BaseParam {

    private String leaderId;

    public LeaderDetailParams() {
    }

    public String getLeaderId() {
        return leaderId;
    }

    public void setLeaderId(String leaderId) {
        this.leaderId = leaderId;
    }

    @Override
    public HashMap<String, String> getMap() {
        HashMap<String, String> map = super.getMap();
        if (leaderId != null) {
            map.put("leaderId", leaderId);
        }
        return map;
    }

    protected LeaderDetailParams(Parcel in) {
        super(in);
        leaderId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(leaderId);
    }

    public static final Creator<LeaderDetailParams> CREATOR = new Creator<LeaderDetailParams>() {
        @Override
        public LeaderDetailParams createFromParcel(Parcel source) {
            return new LeaderDetailParams(source);
        }

        @Override
        public LeaderDetailParams[] newArray(int size) {
            return new LeaderDetailParams[size];
        }
    };
}
