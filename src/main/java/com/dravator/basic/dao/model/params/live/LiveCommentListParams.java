package com.dravator.basic.dao.model.params.live;

import android.os.Parcel;
import android.os.Parcelable;
import com.dravator.basic.dao.model.params.BaseListParam;
import java.util.HashMap;

/**
 * What the live comment list request sends (its own fields, with what BaseParam adds, in getMap()).
 */
public class LiveCommentListParams extends BaseListParam {

    /**
     * The page type of a training centre's live room, whose comments have their own endpoint.
     */
    public static final int TRAIN_CENTER = 1;

    private String liveId;
    private String version;
    private boolean requestJson;
    private String jsonPath;
    private int pageType;

    public LiveCommentListParams() {
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public boolean isRequestJson() {
        return requestJson;
    }

    public void setRequestJson(boolean requestJson) {
        this.requestJson = requestJson;
    }

    public String getJsonPath() {
        return jsonPath;
    }

    public void setJsonPath(String jsonPath) {
        this.jsonPath = jsonPath;
    }

    public int getPageType() {
        return pageType;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    @Override
    public HashMap<String, String> getMap() {
        HashMap<String, String> map = super.getMap();
        if (liveId != null) {
            map.put("liveId", liveId);
        }
        if (version != null) {
            map.put("version", version);
        }
        if (jsonPath != null) {
            map.put("jsonPath", jsonPath);
        }
        map.put("pageType", String.valueOf(pageType));
        return map;
    }

    protected LiveCommentListParams(Parcel in) {
        super(in);
        liveId = in.readString();
        version = in.readString();
        requestJson = in.readByte() != 0;
        jsonPath = in.readString();
        pageType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(liveId);
        dest.writeString(version);
        dest.writeByte(requestJson ? (byte) 1 : (byte) 0);
        dest.writeString(jsonPath);
        dest.writeInt(pageType);
    }

    public static final Creator<LiveCommentListParams> CREATOR = new Creator<LiveCommentListParams>() {
        @Override
        public LiveCommentListParams createFromParcel(Parcel source) {
            return new LiveCommentListParams(source);
        }

        @Override
        public LiveCommentListParams[] newArray(int size) {
            return new LiveCommentListParams[size];
        }
    };
}
