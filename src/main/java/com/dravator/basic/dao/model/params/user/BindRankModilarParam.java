package com.dravator.basic.dao.model.params.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * The town (and, where it has them, the village) the signed-in user binds to; a cottageId of 0 means none.
 */
public class BindRankModilarParam extends BaseParam {

    private int modularRankId;
    private int cottageId;

    public BindRankModilarParam() {
    }

    public BindRankModilarParam(int modularRankId) {
        this.modularRankId = modularRankId;
    }

    public BindRankModilarParam(int modularRankId, int cottageId) {
        this.modularRankId = modularRankId;
        this.cottageId = cottageId;
    }

    @Override
    public HashMap<String, String> getMap() {
        super.getMap();
        map.put("modularRankId", String.valueOf(modularRankId));
        map.put("cottageId", String.valueOf(cottageId));
        return map;
    }

    public int getModularRankId() {
        return modularRankId;
    }

    public void setModularRankId(int modularRankId) {
        this.modularRankId = modularRankId;
    }

    public int getCottageId() {
        return cottageId;
    }

    public void setCottageId(int cottageId) {
        this.cottageId = cottageId;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.modularRankId);
        dest.writeInt(this.cottageId);
    }

    protected BindRankModilarParam(Parcel in) {
        super(in);
        this.modularRankId = in.readInt();
        this.cottageId = in.readInt();
    }

    public static final Parcelable.Creator<BindRankModilarParam> CREATOR = new Parcelable.Creator<BindRankModilarParam>() {
        @Override
        public BindRankModilarParam createFromParcel(Parcel source) {
            return new BindRankModilarParam(source);
        }

        @Override
        public BindRankModilarParam[] newArray(int size) {
            return new BindRankModilarParam[size];
        }
    };
}
