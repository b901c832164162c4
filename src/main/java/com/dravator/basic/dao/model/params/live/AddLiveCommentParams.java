package com.dravator.basic.dao.model.params.live;

import android.os.Parcel;
import android.os.Parcelable;
import com.dravator.basic.dao.model.params.BaseParam;
import java.util.HashMap;

/**
 * What the add live comment request sends (its own fields, with what BaseParam adds, in getMap()).
 */
public class AddLiveCommentParams extends BaseParam {

    private String liveId;
    private String content;

    public AddLiveCommentParams() {
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public HashMap<String, String> getMap() {
        HashMap<String, String> map = super.getMap();
        if (liveId != null) {
            map.put("liveId", liveId);
        }
        if (content != null) {
            map.put("content", content);
        }
        return map;
    }

    protected AddLiveCommentParams(Parcel in) {
        super(in);
        liveId = in.readString();
        content = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(liveId);
        dest.writeString(content);
    }

    public static final Creator<AddLiveCommentParams> CREATOR = new Creator<AddLiveCommentParams>() {
        @Override
        public AddLiveCommentParams createFromParcel(Parcel source) {
            return new AddLiveCommentParams(source);
        }

        @Override
        public AddLiveCommentParams[] newArray(int size) {
            return new AddLiveCommentParams[size];
        }
    };
}
