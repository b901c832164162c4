package com.dravator.basic.dao.model.params.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * A first password for the signed-in user, who has none yet.
 */
public class SetPwdParams extends BaseParam {

    private String pass;

    public SetPwdParams() {
    }

    @Override
    public HashMap<String, String> getMap() {
        super.getMap();
        if (pass != null) {
            map.put("pass", pass);
        }
        return map;
    }

    public String getPass() {
        return pass;
    }

    public void setPass(String pass) {
        this.pass = pass;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.pass);
    }

    protected SetPwdParams(Parcel in) {
        super(in);
        this.pass = in.readString();
    }

    public static final Parcelable.Creator<SetPwdParams> CREATOR = new Parcelable.Creator<SetPwdParams>() {
        @Override
        public SetPwdParams createFromParcel(Parcel source) {
            return new SetPwdParams(source);
        }

        @Override
        public SetPwdParams[] newArray(int size) {
            return new SetPwdParams[size];
        }
    };
}
