package com.dravator.basic.dao.model.params.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * A change of the signed-in user's nickname or avatar (the uploaded picture's address).
 */
public class ModifyUserInfoParams extends BaseParam {

    private String userName;
    private String headimg;

    public ModifyUserInfoParams() {
    }

    @Override
    public HashMap<String, String> getMap() {
        super.getMap();
        if (userName != null) {
            map.put("username", userName);
        }
        if (headimg != null) {
            map.put("headimg", headimg);
        }
        return map;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.userName);
        dest.writeString(this.headimg);
    }

    protected ModifyUserInfoParams(Parcel in) {
        super(in);
        this.userName = in.readString();
        this.headimg = in.readString();
    }

    public static final Parcelable.Creator<ModifyUserInfoParams> CREATOR = new Parcelable.Creator<ModifyUserInfoParams>() {
        @Override
        public ModifyUserInfoParams createFromParcel(Parcel source) {
            return new ModifyUserInfoParams(source);
        }

        @Override
        public ModifyUserInfoParams[] newArray(int size) {
            return new ModifyUserInfoParams[size];
        }
    };
}
