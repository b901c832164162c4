package com.dravator.basic.dao.model.params.main;

import android.os.Parcel;
import android.os.Parcelable;
import com.dravator.basic.dao.model.params.BaseListParam;
import java.util.HashMap;

/**
 * What the organ request sends (its own fields, with what BaseParam adds, in getMap()).
 */
public class OrganParams extends BaseListParam {

    private String labelId;

    public OrganParams() {
    }

    public String getLabelId() {
        return labelId;
    }

    public void setLabelId(String labelId) {
        this.labelId = labelId;
    }

    @Override
    public HashMap<String, String> getMap() {
        HashMap<String, String> map = super.getMap();
        if (labelId != null) {
            map.put("labelId", labelId);
        }
        return map;
    }

    protected OrganParams(Parcel in) {
        super(in);
        labelId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(labelId);
    }

    public static final Creator<OrganParams> CREATOR = new Creator<OrganParams>() {
        @Override
        public OrganParams createFromParcel(Parcel source) {
            return new OrganParams(source);
        }

        @Override
        public OrganParams[] newArray(int size) {
            return new OrganParams[size];
        }
    };
}
