package com.dravator.basic.dao.model.params.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * A login by phone number and password (with the SMS code on sites that ask for both).
 */
public class LoginParams extends BaseParam {

    private String phone;
    private String password;
    private String oldPassword;
    private String deviceToken;
    private String smsCode;

    public LoginParams() {
    }

    @Override
    public HashMap<String, String> getMap() {
        super.getMap();
        if (phone != null) {
            map.put("phone", phone);
        }
        if (password != null) {
            map.put("password", password);
        }
        if (oldPassword != null) {
            map.put("oldPassword", oldPassword);
        }
        if (deviceToken != null) {
            map.put("deviceToken", deviceToken);
        }
        if (smsCode != null) {
            map.put("smsCode", smsCode);
        }
        return map;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getOldPassword() {
        return oldPassword;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.phone);
        dest.writeString(this.password);
        dest.writeString(this.oldPassword);
        dest.writeString(this.deviceToken);
        dest.writeString(this.smsCode);
    }

    protected LoginParams(Parcel in) {
        super(in);
        this.phone = in.readString();
        this.password = in.readString();
        this.oldPassword = in.readString();
        this.deviceToken = in.readString();
        this.smsCode = in.readString();
    }

    public static final Parcelable.Creator<LoginParams> CREATOR = new Parcelable.Creator<LoginParams>() {
        @Override
        public LoginParams createFromParcel(Parcel source) {
            return new LoginParams(source);
        }

        @Override
        public LoginParams[] newArray(int size) {
            return new LoginParams[size];
        }
    };
}
