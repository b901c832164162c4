package com.dravator.basic.dao.model.params.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * The reporter's place and tokens, sent when the reporter's location sharing is turned off.
 */
public class ReporterUploadParams extends BaseParam {

    private String deviceToken;
    private String latitude;
    private String longitude;
    private String token;
    private String address;
    private String lesseeId;

    public ReporterUploadParams() {
    }

    @Override
    public HashMap<String, String> getMap() {
        super.getMap();
        if (deviceToken != null) {
            map.put("deviceToken", deviceToken);
        }
        if (latitude != null) {
            map.put("latitude", latitude);
        }
        if (longitude != null) {
            map.put("longitude", longitude);
        }
        if (token != null) {
            map.put("token", token);
        }
        if (address != null) {
            map.put("address", address);
        }
        if (lesseeId != null) {
            map.put("lesseeId", lesseeId);
        }
        return map;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLesseeId() {
        return lesseeId;
    }

    public void setLesseeId(String lesseeId) {
        this.lesseeId = lesseeId;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.deviceToken);
        dest.writeString(this.latitude);
        dest.writeString(this.longitude);
        dest.writeString(this.token);
        dest.writeString(this.address);
        dest.writeString(this.lesseeId);
    }

    protected ReporterUploadParams(Parcel in) {
        super(in);
        this.deviceToken = in.readString();
        this.latitude = in.readString();
        this.longitude = in.readString();
        this.token = in.readString();
        this.address = in.readString();
        this.lesseeId = in.readString();
    }

    public static final Parcelable.Creator<ReporterUploadParams> CREATOR = new Parcelable.Creator<ReporterUploadParams>() {
        @Override
        public ReporterUploadParams createFromParcel(Parcel source) {
            return new ReporterUploadParams(source);
        }

        @Override
        public ReporterUploadParams[] newArray(int size) {
            return new ReporterUploadParams[size];
        }
    };
}
