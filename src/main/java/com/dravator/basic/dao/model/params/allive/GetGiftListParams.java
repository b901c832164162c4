package com.dravator.basic.dao.model.params.allive;

import android.os.Parcel;
import android.os.Parcelable;
import com.dravator.basic.dao.model.params.BaseParam;
import java.util.HashMap;

/**
 * What the get gift list request sends (its own fields, with what BaseParam adds, in getMap()).
 */
public class GetGiftListParams extends BaseParam {

    public GetGiftListParams() {
    }

    @Override
    public HashMap<String, String> getMap() {
        return super.getMap();
    }

    protected GetGiftListParams(Parcel in) {
        super(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public static final Creator<GetGiftListParams> CREATOR = new Creator<GetGiftListParams>() {
        @Override
        public GetGiftListParams createFromParcel(Parcel source) {
            return new GetGiftListParams(source);
        }

        @Override
        public GetGiftListParams[] newArray(int size) {
            return new GetGiftListParams[size];
        }
    };
}
