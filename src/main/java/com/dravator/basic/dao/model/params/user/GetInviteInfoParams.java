package com.dravator.basic.dao.model.params.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * The user (and the user's invite code) whose invitations are asked for.
 */
public class GetInviteInfoParams extends BaseParam {

    private String inviteCode;

    public GetInviteInfoParams() {
    }

    @Override
    public HashMap<String, String> getMap() {
        super.getMap();
        if (inviteCode != null) {
            map.put("inviteCode", inviteCode);
        }
        return map;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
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
        dest.writeString(this.inviteCode);
    }

    protected GetInviteInfoParams(Parcel in) {
        super(in);
        this.inviteCode = in.readString();
    }

    public static final Parcelable.Creator<GetInviteInfoParams> CREATOR = new Parcelable.Creator<GetInviteInfoParams>() {
        @Override
        public GetInviteInfoParams createFromParcel(Parcel source) {
            return new GetInviteInfoParams(source);
        }

        @Override
        public GetInviteInfoParams[] newArray(int size) {
            return new GetInviteInfoParams[size];
        }
    };
}
