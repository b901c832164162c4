package com.dravator.basic.dao.model.params.news;

import android.os.Parcel;
import android.os.Parcelable;
import com.dravator.basic.dao.model.params.BaseParam;
import java.util.HashMap;

/**
 * What the recommend news dislike request sends (its own fields, with what BaseParam adds, in getMap()).
 */
public class RecommendNewsDislikeParams extends BaseParam {

    private String m2oId;
    /** The disliked item and the reason the reader picked. */
    private String contentId;
    private String reason;

    public RecommendNewsDislikeParams() {
    }

    public RecommendNewsDislikeParams(String contentId, String reason) {
        this.contentId = contentId;
        this.reason = reason;
    }

    public String getM2oId() {
        return m2oId;
    }

    public void setM2oId(String m2oId) {
        this.m2oId = m2oId;
    }

    @Override
    public HashMap<String, String> getMap() {
        HashMap<String, String> map = super.getMap();
        if (m2oId != null) {
            map.put("m2oId", m2oId);
        }
        if (contentId != null) {
            map.put("contentId", contentId);
        }
        if (reason != null) {
            map.put("reason", reason);
        }
        return map;
    }

    protected RecommendNewsDislikeParams(Parcel in) {
        super(in);
        m2oId = in.readString();
        contentId = in.readString();
        reason = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(m2oId);
        dest.writeString(contentId);
        dest.writeString(reason);
    }

    public static final Creator<RecommendNewsDislikeParams> CREATOR = new Creator<RecommendNewsDislikeParams>() {
        @Override
        public RecommendNewsDislikeParams createFromParcel(Parcel source) {
            return new RecommendNewsDislikeParams(source);
        }

        @Override
        public RecommendNewsDislikeParams[] newArray(int size) {
            return new RecommendNewsDislikeParams[size];
        }
    };
}
