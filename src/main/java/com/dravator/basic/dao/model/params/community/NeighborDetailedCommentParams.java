package com.dravator.basic.dao.model.params.community;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * The request for one page of a community post's comments.
 */
public class NeighborDetailedCommentParams extends BaseParam {

    private String contentId;
    private String pageNum;
    private String pageSize;

    public NeighborDetailedCommentParams() {
    }

    @Override
    public HashMap<String, String> getMap() {
        super.getMap();
        if (contentId != null) {
            map.put("contentId", contentId);
        }
        if (pageNum != null) {
            map.put("pageNum", pageNum);
        }
        if (pageSize != null) {
            map.put("pageSize", pageSize);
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

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.contentId);
        dest.writeString(this.pageNum);
        dest.writeString(this.pageSize);
    }

    protected NeighborDetailedCommentParams(Parcel in) {
        super(in);
        this.contentId = in.readString();
        this.pageNum = in.readString();
        this.pageSize = in.readString();
    }

    public static final Parcelable.Creator<NeighborDetailedCommentParams> CREATOR = new Parcelable.Creator<NeighborDetailedCommentParams>() {
        @Override
        public NeighborDetailedCommentParams createFromParcel(Parcel source) {
            return new NeighborDetailedCommentParams(source);
        }

        @Override
        public NeighborDetailedCommentParams[] newArray(int size) {
            return new NeighborDetailedCommentParams[size];
        }
    };
}
