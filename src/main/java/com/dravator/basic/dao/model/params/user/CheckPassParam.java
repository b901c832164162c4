package com.dravator.basic.dao.model.params.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * The signed-in user's password, to confirm it is the user before going on.
 */
public class CheckPassParam extends BaseParam {

    private String password;

    public CheckPassParam() {
    }

    @Override
    public HashMap<String, String> getMap() {
        super.getMap();
        if (password != null) {
            map.put("password", password);
        }
        return map;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.password);
    }

    protected CheckPassParam(Parcel in) {
        super(in);
        this.password = in.readString();
    }

    public static final Parcelable.Creator<CheckPassParam> CREATOR = new Parcelable.Creator<CheckPassParam>() {
        @Override
        public CheckPassParam createFromParcel(Parcel source) {
            return new CheckPassParam(source);
        }

        @Override
        public CheckPassParam[] newArray(int size) {
            return new CheckPassParam[size];
        }
    };
}
