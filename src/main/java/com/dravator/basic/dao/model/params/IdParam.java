/*
 * Request parameters that identify one record by id, with a user id added only under certain site
 * options. Parcel data appends id and this class's userId after the BaseParam fields.
 */
package com.dravator.basic.dao.model.params;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravator.basic.dao.appConfig.UserManager2;

import java.util.HashMap;

import app.helper.SiteConfig;

public class IdParam extends BaseParam {

    public static final Parcelable.Creator<IdParam> CREATOR = new Parcelable.Creator<IdParam>() {
        @Override
        public IdParam createFromParcel(Parcel in) {
            return new IdParam(in);
        }

        @Override
        public IdParam[] newArray(int size) {
            return new IdParam[size];
        }
    };
    private String id;
    /**
     * This private field hides the public BaseParam.userId. It stays null unless the constructor's
     * conditions hold.
     */
    private String userId;

    public IdParam(String id) {
        super();
        this.id = id;
        if (UserManager2.getInstance().hasUserId()) {
            // Both a known user id and site option 8 or 73 are required; otherwise this class adds
            // no user id of its own.
            if (SiteConfig.isSiteOption8() || SiteConfig.isSiteOption73()) {
                userId = UserManager2.getInstance().getUserId();
            }
        }
    }

    public IdParam(Parcel in) {
        super(in);
        id = in.readString();
        userId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public HashMap<String, String> getMap() {
        super.getMap();
        // The id is put even when it is null. When this class's userId is set, it replaces the
        // "userId" entry that super.getMap wrote.
        map.put("id", id);
        if (userId != null) {
            map.put("userId", userId);
        }
        return map;
    }


    @Override
    public void readFromParcel(Parcel in) {
        super.readFromParcel(in);
        id = in.readString();
        userId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(id);
        dest.writeString(userId);
    }
}
