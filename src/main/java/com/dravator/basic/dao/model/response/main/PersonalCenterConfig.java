package com.dravator.basic.dao.model.response.main;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Which entries the personal centre shows.
 */
public class PersonalCenterConfig implements Parcelable {

    private int invitationCode;
    private int toExpand;
    /** 1 when a pai-pai may be linked to an activity as its material. */
    private int eventMaterial;

    public PersonalCenterConfig() {
    }

    public int getEventMaterial() {
        return eventMaterial;
    }

    public int getInvitationCode() {
        return invitationCode;
    }

    public void setInvitationCode(int invitationCode) {
        this.invitationCode = invitationCode;
    }

    public int getToExpand() {
        return toExpand;
    }

    public void setToExpand(int toExpand) {
        this.toExpand = toExpand;
    }

    protected PersonalCenterConfig(Parcel in) {
        invitationCode = in.readInt();
        toExpand = in.readInt();
        eventMaterial = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(invitationCode);
        dest.writeInt(toExpand);
        dest.writeInt(eventMaterial);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PersonalCenterConfig> CREATOR = new Creator<PersonalCenterConfig>() {
        @Override
        public PersonalCenterConfig createFromParcel(Parcel source) {
            return new PersonalCenterConfig(source);
        }

        @Override
        public PersonalCenterConfig[] newArray(int size) {
            return new PersonalCenterConfig[size];
        }
    };
}
