package com.dravator.basic.dao.model.params.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * The last four characters of the ID card number of a user who must confirm them after logging in.
 */
public class IdentityAuthParams extends BaseParam {

    private String idLastFour;

    public IdentityAuthParams() {
    }

    @Override
    public HashMap<String, String> getMap() {
        super.getMap();
        if (idLastFour != null) {
            map.put("idLastFour", idLastFour);
        }
        return map;
    }

    public String getIdLastFour() {
        return idLastFour;
    }

    public void setIdLastFour(String idLastFour) {
        this.idLastFour = idLastFour;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.idLastFour);
    }

    protected IdentityAuthParams(Parcel in) {
        super(in);
        this.idLastFour = in.readString();
    }

    public static final Parcelable.Creator<IdentityAuthParams> CREATOR = new Parcelable.Creator<IdentityAuthParams>() {
        @Override
        public IdentityAuthParams createFromParcel(Parcel source) {
            return new IdentityAuthParams(source);
        }

        @Override
        public IdentityAuthParams[] newArray(int size) {
            return new IdentityAuthParams[size];
        }
    };
}
