package com.dravator.basic.dao.model.params.news;

import android.os.Parcel;
import android.os.Parcelable;
import com.dravator.basic.dao.model.params.BaseListParam;
import java.util.HashMap;

/**
 * What the cloud entry list request sends (its own fields, with what BaseParam adds, in getMap()).
 */
public class CloudEntryListParams extends BaseListParam {

    public CloudEntryListParams() {
    }

    @Override
    public HashMap<String, String> getMap() {
        return super.getMap();
    }

    protected CloudEntryListParams(Parcel in) {
        super(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public static final Creator<CloudEntryListParams> CREATOR = new Creator<CloudEntryListParams>() {
        @Override
        public CloudEntryListParams createFromParcel(Parcel source) {
            return new CloudEntryListParams(source);
        }

        @Override
        public CloudEntryListParams[] newArray(int size) {
            return new CloudEntryListParams[size];
        }
    };
}
