package com.dravator.basic.dao.model.params.main;

import android.os.Parcel;
import android.os.Parcelable;
import com.dravator.basic.dao.model.params.BaseParam;
import java.util.HashMap;

/**
 * The parameters of one request.
 */
public class ReportResourceAccessParams extends BaseParam {

    public ReportResourceAccessParams() {
    }

    @Override
    public HashMap<String, String> getMap() {
        HashMap<String, String> map = super.getMap();
        return map;
    }

    protected ReportResourceAccessParams(Parcel in) {
        super(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public static final Creator<ReportResourceAccessParams> CREATOR = new Creator<ReportResourceAccessParams>() {
        @Override
        public ReportResourceAccessParams createFromParcel(Parcel source) {
            return new ReportResourceAccessParams(source);
        }

        @Override
        public ReportResourceAccessParams[] newArray(int size) {
            return new ReportResourceAccessParams[size];
        }
    };
}
