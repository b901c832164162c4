/*
 * Request parameters that identify the current user. The constructor takes the user id from the
 * UserManager2 singleton, and getMap adds it to the base map. The field us travels through the
 * Parcel but is not put into the map.
 */
package com.dravator.basic.dao.model.params.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravator.basic.dao.appConfig.UserManager2;
import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

public class UserInfoParams extends BaseParam {
    public String userId;
    public String us;

    public UserInfoParams() {
        userId = UserManager2.getInstance().getUserId();
    }

    @Override
    public HashMap<String, String> getMap() {
        // The return value is ignored. The call relies on it filling the map field inherited from
        // BaseParam, which the next line then extends and returns.
        super.getMap();
        map.put("userId", userId);
        return map;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.userId);
        dest.writeString(this.us);
    }

    /**
     * Restoring from a Parcel takes userId from the Parcel rather than from UserManager2, so a
     * restored copy keeps the id it was written with.
     */
    public UserInfoParams(Parcel in) {
        super(in);
        this.userId = in.readString();
        this.us = in.readString();
    }

    public static final Parcelable.Creator<UserInfoParams> CREATOR = new Parcelable.Creator<UserInfoParams>() {
        @Override
        public UserInfoParams createFromParcel(Parcel source) {
            return new UserInfoParams(source);
        }

        @Override
        public UserInfoParams[] newArray(int size) {
            return new UserInfoParams[size];
        }
    };
}
