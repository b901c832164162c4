package com.dravator.basic.dao.model.params.paper;

import android.os.Parcel;
import android.os.Parcelable;
import com.dravator.basic.dao.model.params.BaseParam;
import java.util.HashMap;

/**
 * What the paper period request sends (its own fields, with what BaseParam adds, in getMap()):
 * the paper's code and the date.
 */
public class PaperPeriodParams extends BaseParam {

    private String code;
    private String date;

    public PaperPeriodParams() {
    }

    public String getCode() {
        return code;
    }

    public String getDate() {
        return date;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDate(String date) {
        this.date = date;
    }

    @Override
    public HashMap<String, String> getMap() {
        HashMap<String, String> map = super.getMap();
        if (code != null) {
            map.put("code", code);
        }
        if (date != null) {
            map.put("date", date);
        }
        return map;
    }

    protected PaperPeriodParams(Parcel in) {
        super(in);
        code = in.readString();
        date = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(code);
        dest.writeString(date);
    }

    public static final Creator<PaperPeriodParams> CREATOR = new Creator<PaperPeriodParams>() {
        @Override
        public PaperPeriodParams createFromParcel(Parcel source) {
            return new PaperPeriodParams(source);
        }

        @Override
        public PaperPeriodParams[] newArray(int size) {
            return new PaperPeriodParams[size];
        }
    };
}
