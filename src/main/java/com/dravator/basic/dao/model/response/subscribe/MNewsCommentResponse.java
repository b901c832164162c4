package com.dravator.basic.dao.model.response.subscribe;

import java.io.Serializable;
import java.util.List;

/**
 * A comment on a media content (level 1) or a reply (level 2), with up to two replies under it.
 */
public class MNewsCommentResponse implements Serializable {

    private String id;
    private String userId;
    private String userName;
    private String userPortrait;
    private String beCommentName;
    private String content;
    private String createTime;
    private String region;
    private int level;
    private int childNum;
    private int praiseNum;
    private int isPraise;
    private boolean hasExpand;
    private List<MNewsCommentResponse> list;

    public MNewsCommentResponse() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPortrait() {
        return userPortrait;
    }

    public String getBeCommentName() {
        return beCommentName;
    }

    public void setBeCommentName(String beCommentName) {
        this.beCommentName = beCommentName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getRegion() {
        return region;
    }

    public int getLevel() {
        return level;
    }

    public int getChildNum() {
        return childNum;
    }

    public void setChildNum(int childNum) {
        this.childNum = childNum;
    }

    public int getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(int praiseNum) {
        this.praiseNum = praiseNum;
    }

    public int getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }

    public boolean isHasExpand() {
        return hasExpand;
    }

    public void setHasExpand(boolean hasExpand) {
        this.hasExpand = hasExpand;
    }

    public List<MNewsCommentResponse> getList() {
        return list;
    }

    public void setList(List<MNewsCommentResponse> list) {
        this.list = list;
    }
}
