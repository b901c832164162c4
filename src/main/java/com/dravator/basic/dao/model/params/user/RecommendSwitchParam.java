package com.dravator.basic.dao.model.params.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * The signed-in user's switch of personalised recommendation: 1 on, 0 off.
 */
public class RecommendSwitchParam extends BaseParam {

    private int recommendSwitch;

    public RecommendSwitchParam() {
    }

    public RecommendSwitchParam(int recommendSwitch) {
        this.recommendSwitch = recommendSwitch;
    }

    @Override
    public HashMap<String, String> getMap() {
        super.getMap();
        map.put("recommendSwitch", String.valueOf(recommendSwitch));
        return map;
    }

    public int getRecommendSwitch() {
        return recommendSwitch;
    }

    public void setRecommendSwitch(int recommendSwitch) {
        this.recommendSwitch = recommendSwitch;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.recommendSwitch);
    }

    protected RecommendSwitchParam(Parcel in) {
        super(in);
        this.recommendSwitch = in.readInt();
    }

    public static final Parcelable.Creator<RecommendSwitchParam> CREATOR = new Parcelable.Creator<RecommendSwitchParam>() {
        @Override
        public RecommendSwitchParam createFromParcel(Parcel source) {
            return new RecommendSwitchParam(source);
        }

        @Override
        public RecommendSwitchParam[] newArray(int size) {
            return new RecommendSwitchParam[size];
        }
    };
}
