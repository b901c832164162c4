package com.dravator.basic.dao.model.params.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * A change of the signed-in user's nickname, avatar (the uploaded picture's address) or sex
 * (0 not told, 1 male, 2 female).
 */
public class ModifyUserInfoParams extends BaseParam {

    private String userName;
    private String headimg;
    private Integer sex;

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
        if (sex != null) {
            map.put("sex", String.valueOf(sex));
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

    public void setSex(Integer sex) {
        this.sex = sex;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.userName);
        dest.writeString(this.headimg);
        dest.writeValue(this.sex);
    }

    protected ModifyUserInfoParams(Parcel in) {
        super(in);
        this.userName = in.readString();
        this.headimg = in.readString();
        this.sex = (Integer) in.readValue(Integer.class.getClassLoader());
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
