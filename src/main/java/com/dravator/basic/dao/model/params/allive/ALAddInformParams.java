package com.dravator.basic.dao.model.params.allive;

import android.os.Parcel;
import android.os.Parcelable;
import com.dravator.basic.dao.model.params.BaseParam;
import java.util.HashMap;
import java.util.List;

/**
 * What the al add inform request sends (its own fields, with what BaseParam adds, in getMap()).
 */
public class ALAddInformParams extends BaseParam {

    private String title;
    private String contentId;
    private int type;
    private String accusationType;
    private String accusationReason;
    private List<String> files;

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

    public String getAccusationType() {
        return accusationType;
    }

    public void setAccusationType(String accusationType) {
        this.accusationType = accusationType;
    }

    public String getAccusationReason() {
        return accusationReason;
    }

    public void setAccusationReason(String accusationReason) {
        this.accusationReason = accusationReason;
    }

    public List<String> getFiles() {
        return files;
    }

    public void setFiles(List<String> files) {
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
        if (accusationType != null) {
            map.put("accusationType", accusationType);
        }
        if (accusationReason != null) {
            map.put("accusationReason", accusationReason);
        }
        // The pictures go as file parts of their own (ALLiveReportPresenter), not as a field.
        return map;
    }

    protected ALAddInformParams(Parcel in) {
        super(in);
        title = in.readString();
        contentId = in.readString();
        type = in.readInt();
        accusationType = in.readString();
        accusationReason = in.readString();
        files = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(title);
        dest.writeString(contentId);
        dest.writeInt(type);
        dest.writeString(accusationType);
        dest.writeString(accusationReason);
        dest.writeStringList(files);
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
