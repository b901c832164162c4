package com.dravator.basic.dao.model.params.news;

import android.os.Parcel;
import android.os.Parcelable;
import com.dravator.basic.dao.model.params.BaseParam;
import java.util.HashMap;

/**
 * Which news item's detail to load: its id and content type, from the content API or (requestJson) from its static JSON at jsonPath; skipType is handed back with an error.
 */
public class NewsDetailParams extends BaseParam {

    private String id;
    private int contentType;
    private String jsonPath;
    private boolean requestJson;
    private int skipType;

    public NewsDetailParams() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public String getJsonPath() {
        return jsonPath;
    }

    public void setJsonPath(String jsonPath) {
        this.jsonPath = jsonPath;
    }

    public boolean isRequestJson() {
        return requestJson;
    }

    public void setRequestJson(boolean requestJson) {
        this.requestJson = requestJson;
    }

    public int getSkipType() {
        return skipType;
    }

    public void setSkipType(int skipType) {
        this.skipType = skipType;
    }

    @Override
    public HashMap<String, String> getMap() {
        HashMap<String, String> map = super.getMap();
        if (id != null) {
            map.put("id", id);
        }
        map.put("contentType", String.valueOf(contentType));
        return map;
    }

    protected NewsDetailParams(Parcel in) {
        super(in);
        id = in.readString();
        contentType = in.readInt();
        jsonPath = in.readString();
        requestJson = in.readByte() != 0;
        skipType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(id);
        dest.writeInt(contentType);
        dest.writeString(jsonPath);
        dest.writeByte(requestJson ? (byte) 1 : (byte) 0);
        dest.writeInt(skipType);
    }

    public static final Creator<NewsDetailParams> CREATOR = new Creator<NewsDetailParams>() {
        @Override
        public NewsDetailParams createFromParcel(Parcel source) {
            return new NewsDetailParams(source);
        }

        @Override
        public NewsDetailParams[] newArray(int size) {
            return new NewsDetailParams[size];
        }
    };
}
