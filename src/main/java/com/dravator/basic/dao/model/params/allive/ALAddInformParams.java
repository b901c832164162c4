package com.dravator.basic.dao.model.params.allive;

import android.os.Parcel;
import android.os.Parcelable;
import com.dravator.basic.dao.model.params.BaseParam;
import java.util.HashMap;

/**
 * What the al add inform request sends (its own fields, with what BaseParam adds, in getMap()).
 */
public class ALAddInformParams extends BaseParam {

    private String title;
    private String contentId;
    private int type;
    private int accusationType;
    private String accusationReason;
    private String files;

    public ALAddInformParams() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public int getAccusationType() {
        return accusationType;
    }

    public void setAccusationType(int accusationType) {
        this.accusationType = accusationType;
    }

    public String getAccusationReason() {
        return accusationReason;
    }

    public void setAccusationReason(String accusationReason) {
        this.accusationReason = accusationReason;
    }

    public String getFiles() {
        return files;
    }

    public void setFiles(String files) {
        this.files = files;
    }

    @Override
    public HashMap<String, String> getMap() {
        HashMap<String, String> map = super.getMap();
        if (title != null) {
            map.put("title", title);
        }
        if (contentId != null) {
            map.put("contentId", contentId);
        }
        map.put("type", String.valueOf(type));
        map.put("accusationType", String.valueOf(accusationType));
        if (accusationReason != null) {
            map.put("accusationReason", accusationReason);
        }
        if (files != null) {
            map.put("files", files);
        }
        return map;
    }

    protected ALAddInformParams(Parcel in) {
        super(in);
        title = in.readString();
        contentId = in.readString();
        type = in.readInt();
        accusationType = in.readInt();
        accusationReason = in.readString();
        files = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(title);
        dest.writeString(contentId);
        dest.writeInt(type);
        dest.writeInt(accusationType);
        dest.writeString(accusationReason);
        dest.writeString(files);
    }

    public static final Creator<ALAddInformParams> CREATOR = new Creator<ALAddInformParams>() {
        @Override
        public ALAddInformParams createFromParcel(Parcel source) {
            return new ALAddInformParams(source);
        }

        @Override
        public ALAddInformParams[] newArray(int size) {
            return new ALAddInformParams[size];
        }
    };
}
