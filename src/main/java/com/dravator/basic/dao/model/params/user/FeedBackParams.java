package com.dravator.basic.dao.model.params.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravator.basic.dao.model.params.BaseParam;

import java.util.ArrayList;
import java.util.List;

/**
 * One feedback of the signed-in user: its type, its text and the pictures (file paths) that go
 * with it.
 */
public class FeedBackParams extends BaseParam {

    private int type;
    private String content;
    private List<String> files = new ArrayList<>();

    public FeedBackParams() {
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getFiles() {
        return files;
    }

    public void setFiles(List<String> files) {
        this.files = files;
    }

    @Override
    public java.util.HashMap<String, String> getMap() {
        super.getMap();
        map.put("type", String.valueOf(type));
        if (content != null) {
            map.put("content", content);
        }
        return map;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(type);
        dest.writeString(content);
        dest.writeStringList(files);
    }

    protected FeedBackParams(Parcel in) {
        super(in);
        type = in.readInt();
        content = in.readString();
        files = in.createStringArrayList();
    }

    public static final Parcelable.Creator<FeedBackParams> CREATOR = new Parcelable.Creator<FeedBackParams>() {
        @Override
        public FeedBackParams createFromParcel(Parcel source) {
            return new FeedBackParams(source);
        }

        @Override
        public FeedBackParams[] newArray(int size) {
            return new FeedBackParams[size];
        }
    };
}
