package com.dravator.basic.dao.model.params;

import android.os.Parcel;
import android.os.Parcelable;
import com.dravator.basic.dao.model.params.BaseParam;
import java.util.HashMap;

/**
 * What the ids request sends: the ids, joined by commas (with what BaseParam adds, in getMap()).
 */
public class IdsParam extends BaseParam {

    private String ids;

    public IdsParam() {
    }

    public IdsParam(String ids) {
        this.ids = ids;
    }

    @Override
    public HashMap<String, String> getMap() {
        HashMap<String, String> map = super.getMap();
        if (ids != null) {
            map.put("ids", ids);
        }
        return map;
    }

    protected IdsParam(Parcel in) {
        super(in);
        ids = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(ids);
    }

    public static final Creator<IdsParam> CREATOR = new Creator<IdsParam>() {
        @Override
        public IdsParam createFromParcel(Parcel source) {
            return new IdsParam(source);
        }

        @Override
        public IdsParam[] newArray(int size) {
            return new IdsParam[size];
        }
    };
}
