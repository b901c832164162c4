package com.dravator.basic.dao.model.response.news;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravator.basic.dao.model.response.subscribe.MNewsCommentResponse;
import com.dravator.basic.dao.model.response.subscribe.MediaBean;

import json.GsonHolder;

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
    /** The media account's item, while the comment page is opened from its detail or audio page (not parcelled). */
    private MediaBean mediaBean;
    /** The media comment opened in the reply page, and its row in the comment list. */
    private MNewsCommentResponse mNewsCommentResponse;
    private int position;
    /** The comment opened in the reply page, and the one it hands back (parcelled as its JSON). */
    private CommentBean commentBean;

    public CommentActionBean() {
    }

    protected CommentActionBean(Parcel in) {
        id = in.readString();
        commentTotal = in.readInt();
        isComment = in.readInt();
        ischeck = in.readInt();
        isShield = in.readInt();
        mNewsCommentResponse = (MNewsCommentResponse) in.readSerializable();
        position = in.readInt();
        String commentJson = in.readString();
        commentBean = commentJson == null ? null : GsonHolder.getSingletonGson().fromJson(commentJson, CommentBean.class);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeInt(commentTotal);
        dest.writeInt(isComment);
        dest.writeInt(ischeck);
        dest.writeInt(isShield);
        dest.writeSerializable(mNewsCommentResponse);
        dest.writeInt(position);
        dest.writeString(commentBean == null ? null : GsonHolder.getSingletonGson().toJson(commentBean));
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

    /** The detail also gives the comment pages the item's id and its isComment, ischeck and isShield. */
    public void setArticleDetailResult(ArticleDetailResult articleDetailResult) {
        this.articleDetailResult = articleDetailResult;
        if (articleDetailResult != null) {
            id = articleDetailResult.getId();
            isComment = articleDetailResult.getIsComment();
            ischeck = articleDetailResult.getIscheck();
            isShield = articleDetailResult.getIsShield();
        }
    }

    public MediaBean getMediaBean() {
        return mediaBean;
    }

    /** The media item also gives the comment pages its id and its isComment and isShield. */
    public void setMediaBean(MediaBean mediaBean) {
        this.mediaBean = mediaBean;
        if (mediaBean != null) {
            id = mediaBean.getId();
            isComment = mediaBean.getIsComment();
            isShield = mediaBean.getIsShield();
        }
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

    public MNewsCommentResponse getMNewsCommentResponse() {
        return mNewsCommentResponse;
    }

    public void setMNewsCommentResponse(MNewsCommentResponse mNewsCommentResponse) {
        this.mNewsCommentResponse = mNewsCommentResponse;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public CommentBean getCommentBean() {
        return commentBean;
    }

    public void setCommentBean(CommentBean commentBean) {
        this.commentBean = commentBean;
    }
}
