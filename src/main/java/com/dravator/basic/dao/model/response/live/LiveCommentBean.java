package com.dravator.basic.dao.model.response.live;

import java.util.Objects;

/**
 * One entry of a live room's chat: a comment (type 2), a gift (3, with giftRecord) or an activity
 * (4, with activityInfo). Two entries are the same when they have the same id, type and text.
 */
public class LiveCommentBean {

    private String id;
    private String liveId;
    private String siteId;
    private String userId;
    private String userName;
    private String userHead;
    private String content;
    private String createtime;
    private int type;
    private String giftRecordId;
    private GiftRecordEntity giftRecord;
    private ActivityInfoBean activityInfo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserHead() {
        return userHead;
    }

    public void setUserHead(String userHead) {
        this.userHead = userHead;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setGiftRecordId(String giftRecordId) {
        this.giftRecordId = giftRecordId;
    }

    public GiftRecordEntity getGiftRecord() {
        return giftRecord;
    }

    public void setGiftRecord(GiftRecordEntity giftRecord) {
        this.giftRecord = giftRecord;
    }

    public ActivityInfoBean getActivityInfo() {
        return activityInfo;
    }

    public void setActivityInfo(ActivityInfoBean activityInfo) {
        this.activityInfo = activityInfo;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LiveCommentBean)) {
            return false;
        }
        LiveCommentBean other = (LiveCommentBean) o;
        return id != null && id.equals(other.id) && type == other.type && Objects.equals(content, other.content);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, type, content);
    }
}
