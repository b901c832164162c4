package com.dravator.basic.dao.model.events;


/**
 * The praise/comment/share/collect state of a media item changed on one screen (activityFlag), for the others to follow; -1 counts are unknown.
 */
public class PaiPraiseStateEvent {

    private String id;
    private int isPraise;
    private int isCollect;
    private int praiseCount;
    private int commentCount;
    private int shareCount;
    private int activityFlag;

    public PaiPraiseStateEvent() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getShareCount() {
        return shareCount;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public int getActivityFlag() {
        return activityFlag;
    }

    public void setActivityFlag(int activityFlag) {
        this.activityFlag = activityFlag;
    }

    {
        praiseCount = -1;
        commentCount = -1;
    }
    
}
