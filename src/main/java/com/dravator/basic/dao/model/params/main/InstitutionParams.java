package com.dravator.basic.dao.model.params.main;

import android.os.Parcel;
import android.os.Parcelable;
import com.dravator.basic.dao.model.params.BaseListParam;
import java.util.HashMap;

/**
 * What the institution request sends (its own fields, with what BaseParam adds, in getMap()).
 */
public class InstitutionParams extends BaseListParam {

    private int type;

    public InstitutionParams() {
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
        map.put("type", String.valueOf(type));
        return map;
    }

    protected InstitutionParams(Parcel in) {
        super(in);
        type = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(type);
    }

    public static final Creator<InstitutionParams> CREATOR = new Creator<InstitutionParams>() {
        @Override
        public InstitutionParams createFromParcel(Parcel source) {
            return new InstitutionParams(source);
        }

        @Override
        public InstitutionParams[] newArray(int size) {
            return new InstitutionParams[size];
        }
    };
}
