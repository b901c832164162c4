package com.dravator.basic.dao.model.response.news;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravator.basic.dao.model.response.subscribe.MediaBean;

/**
 * What the comment pages need of a news item: its id, its comment count, and whether comments
 * are open (isComment), checked before they show (ischeck) or hidden (isShield).
 */
public class CommentActionBean implements Parcelable {

    private String id;
    private int commentTotal;
    private int isComment;
    private int ischeck;
    private int isShield;
    /** The item's detail, while the comment page is opened from its detail page (not parcelled). */
    private ArticleDetailResult articleDetailResult;
    /** The media account's item, while the comment page is opened from its audio page (not parcelled). */
    private MediaBean mediaBean;

    public CommentActionBean() {
    }

    protected CommentActionBean(Parcel in) {
        id = in.readString();
        commentTotal = in.readInt();
        isComment = in.readInt();
        ischeck = in.readInt();
        isShield = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeInt(commentTotal);
        dest.writeInt(isComment);
        dest.writeInt(ischeck);
        dest.writeInt(isShield);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CommentActionBean> CREATOR = new Creator<CommentActionBean>() {
        @Override
        public CommentActionBean createFromParcel(Parcel in) {
            return new CommentActionBean(in);
        }

        @Override
        public CommentActionBean[] newArray(int size) {
            return new CommentActionBean[size];
        }
    };

    public ArticleDetailResult getArticleDetailResult() {
        return articleDetailResult;
    }

    public void setArticleDetailResult(ArticleDetailResult articleDetailResult) {
        this.articleDetailResult = articleDetailResult;
    }

    public MediaBean getMediaBean() {
        return mediaBean;
    }

    public void setMediaBean(MediaBean mediaBean) {
        this.mediaBean = mediaBean;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getCommentTotal() {
        return commentTotal;
    }

    public void setCommentTotal(int commentTotal) {
        this.commentTotal = commentTotal;
    }

    public int getIsComment() {
        return isComment;
    }

    public void setIsComment(int isComment) {
        this.isComment = isComment;
    }

    public void setIscheck(int ischeck) {
        this.ischeck = ischeck;
    }

    public int getIsShield() {
        return isShield;
    }

    public void setIsShield(int isShield) {
        this.isShield = isShield;
    }
}
