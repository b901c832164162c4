package com.dravator.basic.dao.model.params.allive;

import android.os.Parcel;
import android.os.Parcelable;
import com.dravator.basic.dao.model.params.BaseParam;
import java.util.HashMap;

/**
 * What the recharge preset request sends (its own fields, with what BaseParam adds, in getMap()).
 */
public class RechargePresetParams extends BaseParam {

    public RechargePresetParams() {
    }

    @Override
    public HashMap<String, String> getMap() {
        return super.getMap();
    }

    protected RechargePresetParams(Parcel in) {
        super(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public static final Creator<RechargePresetParams> CREATOR = new Creator<RechargePresetParams>() {
        @Override
        public RechargePresetParams createFromParcel(Parcel source) {
            return new RechargePresetParams(source);
        }

        @Override
        public RechargePresetParams[] newArray(int size) {
            return new RechargePresetParams[size];
        }
    };
}
