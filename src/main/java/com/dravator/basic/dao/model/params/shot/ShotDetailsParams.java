package com.dravator.basic.dao.model.params.shot;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * The shot whose details are asked for.
 */
public class ShotDetailsParams extends BaseParam {

    private String shootId;

    public ShotDetailsParams() {
    }

    @Override
    public HashMap<String, String> getMap() {
        super.getMap();
        if (shootId != null) {
            map.put("shootId", shootId);
        }
        return map;
    }

    public String getShootId() {
        return shootId;
    }

    public void setShootId(String shootId) {
        this.shootId = shootId;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.shootId);
    }

    protected ShotDetailsParams(Parcel in) {
        super(in);
        this.shootId = in.readString();
    }

    public static final Parcelable.Creator<ShotDetailsParams> CREATOR = new Parcelable.Creator<ShotDetailsParams>() {
        @Override
        public ShotDetailsParams createFromParcel(Parcel source) {
            return new ShotDetailsParams(source);
        }

        @Override
        public ShotDetailsParams[] newArray(int size) {
            return new ShotDetailsParams[size];
        }
    };
}
