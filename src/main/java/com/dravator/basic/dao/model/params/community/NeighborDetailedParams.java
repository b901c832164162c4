package com.dravator.basic.dao.model.params.community;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * The request for one community post, as seen by a user.
 */
public class NeighborDetailedParams extends BaseParam {

    private String contentId;

    public NeighborDetailedParams() {
    }

    @Override
    public HashMap<String, String> getMap() {
        super.getMap();
        if (contentId != null) {
            map.put("contentId", contentId);
        }
        return map;
    }

    /**
     * Sets the userId that BaseParam sends.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.contentId);
    }

    protected NeighborDetailedParams(Parcel in) {
        super(in);
        this.contentId = in.readString();
    }

    public static final Parcelable.Creator<NeighborDetailedParams> CREATOR = new Parcelable.Creator<NeighborDetailedParams>() {
        @Override
        public NeighborDetailedParams createFromParcel(Parcel source) {
            return new NeighborDetailedParams(source);
        }

        @Override
        public NeighborDetailedParams[] newArray(int size) {
            return new NeighborDetailedParams[size];
        }
    };
}
