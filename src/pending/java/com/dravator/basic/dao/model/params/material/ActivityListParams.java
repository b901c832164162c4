package com.dravator.basic.dao.model.params.material;

import android.os.Parcel;
import android.os.Parcelable;
import com.dravator.basic.dao.model.params.BaseParam;
import java.util.HashMap;

/**
 * The parameters of one request.
 */
public class ActivityListParams extends BaseParam {

    public ActivityListParams() {
    }

    @Override
    public HashMap<String, String> getMap() {
        HashMap<String, String> map = super.getMap();
        return map;
    }

    protected ActivityListParams(Parcel in) {
        super(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public static final Creator<ActivityListParams> CREATOR = new Creator<ActivityListParams>() {
        @Override
        public ActivityListParams createFromParcel(Parcel source) {
            return new ActivityListParams(source);
        }

        @Override
        public ActivityListParams[] newArray(int size) {
            return new ActivityListParams[size];
        }
    };
}
