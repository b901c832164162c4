package com.dravator.basic.dao.model.params.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * The signed-in user, whose daily point tasks are asked for.
 */
public class IntegralDaysTaskParams extends BaseParam {


    public IntegralDaysTaskParams() {
    }

    @Override
    public HashMap<String, String> getMap() {
        super.getMap();
        return map;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    protected IntegralDaysTaskParams(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<IntegralDaysTaskParams> CREATOR = new Parcelable.Creator<IntegralDaysTaskParams>() {
        @Override
        public IntegralDaysTaskParams createFromParcel(Parcel source) {
            return new IntegralDaysTaskParams(source);
        }

        @Override
        public IntegralDaysTaskParams[] newArray(int size) {
            return new IntegralDaysTaskParams[size];
        }
    };
}
