package com.dravator.basic.dao.model.params.community;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * A user's praise of a comment, to add or take back.
 */
public class CommentPraiseParams extends BaseParam {

    private String commentId;

    public CommentPraiseParams() {
    }

    @Override
    public HashMap<String, String> getMap() {
        super.getMap();
        if (commentId != null) {
            map.put("commentId", commentId);
        }
        return map;
    }

    /**
     * Sets the userId that BaseParam sends.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.commentId);
    }

    protected CommentPraiseParams(Parcel in) {
        super(in);
        this.commentId = in.readString();
    }

    public static final Parcelable.Creator<CommentPraiseParams> CREATOR = new Parcelable.Creator<CommentPraiseParams>() {
        @Override
        public CommentPraiseParams createFromParcel(Parcel source) {
            return new CommentPraiseParams(source);
        }

        @Override
        public CommentPraiseParams[] newArray(int size) {
            return new CommentPraiseParams[size];
        }
    };
}
