package com.dravator.basic.dao.model.params.news;

import android.os.Parcel;
import android.os.Parcelable;
import com.dravator.basic.dao.model.params.BaseParam;
import java.util.HashMap;

/**
 * What the add integral request sends (its own fields, with what BaseParam adds, in getMap()).
 */
public class AddIntegralParam extends BaseParam {

    private String userId;
    private String code;
    private String contentId;
    private String commentUserId;

    public AddIntegralParam() {
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getCommentUserId() {
        return commentUserId;
    }

    public void setCommentUserId(String commentUserId) {
        this.commentUserId = commentUserId;
    }

    @Override
    public HashMap<String, String> getMap() {
        HashMap<String, String> map = super.getMap();
        if (userId != null) {
            map.put("userId", userId);
        }
        if (code != null) {
            map.put("code", code);
        }
        if (contentId != null) {
            map.put("contentId", contentId);
        }
        if (commentUserId != null) {
            map.put("commentUserId", commentUserId);
        }
        return map;
    }

    protected AddIntegralParam(Parcel in) {
        super(in);
        userId = in.readString();
        code = in.readString();
        contentId = in.readString();
        commentUserId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(userId);
        dest.writeString(code);
        dest.writeString(contentId);
        dest.writeString(commentUserId);
    }

    public static final Creator<AddIntegralParam> CREATOR = new Creator<AddIntegralParam>() {
        @Override
        public AddIntegralParam createFromParcel(Parcel source) {
            return new AddIntegralParam(source);
        }

        @Override
        public AddIntegralParam[] newArray(int size) {
            return new AddIntegralParam[size];
        }
    };
}
