package com.dravator.basic.dao.model.params.main;

import android.os.Parcel;
import android.os.Parcelable;
import com.dravator.basic.dao.model.params.BaseParam;
import java.util.HashMap;

/**
 * What the open app request sends (its own fields, with what BaseParam adds, in getMap()).
 */
public class OpenAppParams extends BaseParam {

    private String version;
    private String market;
    private String brand;

    public OpenAppParams() {
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getMarket() {
        return market;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    @Override
    public HashMap<String, String> getMap() {
        HashMap<String, String> map = super.getMap();
        if (version != null) {
            map.put("version", version);
        }
        if (market != null) {
            map.put("market", market);
        }
        if (brand != null) {
            map.put("brand", brand);
        }
        return map;
    }

    protected OpenAppParams(Parcel in) {
        super(in);
        version = in.readString();
        market = in.readString();
        brand = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(version);
        dest.writeString(market);
        dest.writeString(brand);
    }

    public static final Creator<OpenAppParams> CREATOR = new Creator<OpenAppParams>() {
        @Override
        public OpenAppParams createFromParcel(Parcel source) {
            return new OpenAppParams(source);
        }

        @Override
        public OpenAppParams[] newArray(int size) {
            return new OpenAppParams[size];
        }
    };
}
