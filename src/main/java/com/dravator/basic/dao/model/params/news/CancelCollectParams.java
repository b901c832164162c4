package com.dravator.basic.dao.model.params.news;

import android.os.Parcel;
import android.os.Parcelable;
import com.dravator.basic.dao.model.params.BaseParam;
import java.util.HashMap;

/**
 * The collected content to remove (contentIds, comma separated) and its content type.
 */
public class CancelCollectParams extends BaseParam {

    private String contentIds;
    private int contentType;
    private String contentId;
    private int type;

    public String getContentIds() {
        return contentIds;
    }

    public void setContentIds(String contentIds) {
        this.contentIds = contentIds;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public CancelCollectParams() {
    }

    public CancelCollectParams(String contentIds, int type) {
        this.contentIds = contentIds;
        this.type = type;
    }
    
    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    @Override
    public HashMap<String, String> getMap() {
        HashMap<String, String> map = super.getMap();
        if (contentIds != null) {
            map.put("contentIds", contentIds);
        }
        if (contentId != null) {
            map.put("contentId", contentId);
        }
        map.put("type", String.valueOf(type));
        if (contentType != 0) {
            map.put("contentType", String.valueOf(contentType));
        }
        return map;
    }

    protected CancelCollectParams(Parcel in) {
        super(in);
        contentIds = in.readString();
        contentId = in.readString();
        type = in.readInt();
        contentType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(contentIds);
        dest.writeString(contentId);
        dest.writeInt(type);
        dest.writeInt(contentType);
    }

    public static final Creator<CancelCollectParams> CREATOR = new Creator<CancelCollectParams>() {
        @Override
        public CancelCollectParams createFromParcel(Parcel source) {
            return new CancelCollectParams(source);
        }

        @Override
        public CancelCollectParams[] newArray(int size) {
            return new CancelCollectParams[size];
        }
    };
}
