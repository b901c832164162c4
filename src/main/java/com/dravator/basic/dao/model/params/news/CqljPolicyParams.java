package com.dravator.basic.dao.model.params.news;

import android.os.Parcel;
import android.os.Parcelable;
import com.dravator.basic.dao.model.params.BaseListParam;
import java.util.HashMap;

/**
 * What the cqlj policy request sends (its own fields, with what BaseParam adds, in getMap()).
 */
public class CqljPolicyParams extends BaseListParam {

    private String labelId;

    public CqljPolicyParams() {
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

    protected CqljPolicyParams(Parcel in) {
        super(in);
        labelId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(labelId);
    }

    public static final Creator<CqljPolicyParams> CREATOR = new Creator<CqljPolicyParams>() {
        @Override
        public CqljPolicyParams createFromParcel(Parcel source) {
            return new CqljPolicyParams(source);
        }

        @Override
        public CqljPolicyParams[] newArray(int size) {
            return new CqljPolicyParams[size];
        }
    };
}
