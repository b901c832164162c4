package com.dravator.basic.dao.model.params.news;

import android.os.Parcel;
import android.os.Parcelable;
import com.dravator.basic.dao.model.params.BaseListParam;
import java.util.HashMap;

/**
 * What the label news request sends (its own fields, with what BaseParam adds, in getMap()).
 */
public class LabelNewsParams extends BaseListParam {

    private String codeNames;

    public LabelNewsParams() {
    }

    public String getCodeNames() {
        return codeNames;
    }

    public void setCodeNames(String codeNames) {
        this.codeNames = codeNames;
    }

    @Override
    public HashMap<String, String> getMap() {
        HashMap<String, String> map = super.getMap();
        if (codeNames != null) {
            map.put("codeNames", codeNames);
        }
        return map;
    }

    protected LabelNewsParams(Parcel in) {
        super(in);
        codeNames = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(codeNames);
    }

    public static final Creator<LabelNewsParams> CREATOR = new Creator<LabelNewsParams>() {
        @Override
        public LabelNewsParams createFromParcel(Parcel source) {
            return new LabelNewsParams(source);
        }

        @Override
        public LabelNewsParams[] newArray(int size) {
            return new LabelNewsParams[size];
        }
    };
}
