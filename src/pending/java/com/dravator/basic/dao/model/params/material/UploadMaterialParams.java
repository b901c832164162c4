package com.dravator.basic.dao.model.params.material;

import android.os.Parcel;
import android.os.Parcelable;
import com.dravator.basic.dao.model.params.BaseParam;
import java.util.HashMap;

/**
 * The parameters of one request.
 */
public class UploadMaterialParams extends BaseParam {

    public UploadMaterialParams() {
    }

    @Override
    public HashMap<String, String> getMap() {
        HashMap<String, String> map = super.getMap();
        return map;
    }

    protected UploadMaterialParams(Parcel in) {
        super(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public static final Creator<UploadMaterialParams> CREATOR = new Creator<UploadMaterialParams>() {
        @Override
        public UploadMaterialParams createFromParcel(Parcel source) {
            return new UploadMaterialParams(source);
        }

        @Override
        public UploadMaterialParams[] newArray(int size) {
            return new UploadMaterialParams[size];
        }
    };
}
