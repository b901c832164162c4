/*
 * Carries the counters for one piece of content (comments, praises, shares, visits, collections,
 * reads) and answers from AppKeys status values whether it is praised or collected. Both checks
 * look up the key getBeanId returns, which prefers contentId and falls back to id. Parcelling
 * writes base-class data first, then id, contentId and the counters in the order comment, praise,
 * read, share, visit, an order shared by writeToParcel, the Parcel constructor and readFromParcel.
 */
package com.dravator.basic.dao.model.response.news;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dravator.basic.common.base.BaseResponse;

import network.AppKeys;

public class NewsPropertiesBean extends BaseResponse {

    private String id;
    private String contentId;

    private int commentCount;
    private int praiseCount;
    private int shareCount;
    private int visitCount;//访问数
    private int collectCount;
    private int readCount;

    /**
     * Kept in step with readFromParcel below; any change to the field order has to be made in both
     * readers and in writeToParcel.
     */
    public NewsPropertiesBean(Parcel in) {
        super(in);
        id = in.readString();
        contentId = in.readString();
        commentCount = in.readInt();
        praiseCount = in.readInt();
        readCount = in.readInt();
        shareCount = in.readInt();
        visitCount = in.readInt();
    }

    public NewsPropertiesBean(){}

    /**
     * With only id set, contentId stays null, so getBeanId returns this id.
     */
    public NewsPropertiesBean(String id){
        this.id = id;
    }

    @Override
    public void readFromParcel(Parcel parcel) {
        super.readFromParcel(parcel);
        id = parcel.readString();
        contentId = parcel.readString();
        commentCount = parcel.readInt();
        praiseCount = parcel.readInt();
        readCount = parcel.readInt();
        shareCount = parcel.readInt();
        visitCount = parcel.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(id);
        dest.writeString(contentId);
        dest.writeInt(commentCount);
        dest.writeInt(praiseCount);
        dest.writeInt(readCount);
        dest.writeInt(shareCount);
        dest.writeInt(visitCount);
    }

    public static final Parcelable.Creator<NewsPropertiesBean> CREATOR = new Parcelable.Creator<NewsPropertiesBean>() {
        @Override
        public NewsPropertiesBean createFromParcel(Parcel in) {
            return new NewsPropertiesBean(in);
        }

        @Override
        public NewsPropertiesBean[] newArray(int size) {
            return new NewsPropertiesBean[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public int getCollectCount() {
        return collectCount;
    }

    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public int getReadCount() {
        return readCount;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    public int getShareCount() {
        return shareCount;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public int getVisitCount() {
        return visitCount;
    }

    public void setVisitCount(int visitCount) {
        this.visitCount = visitCount;
    }

    /**
     * 优先使用contentId，为空时使用id
     */
    public String getBeanId(){
        // Example: contentId "" and id "42" yields "42"; when contentId is empty the result is id
        // exactly as stored, which may itself be null or empty.
        String result = getContentId();
        return TextUtils.isEmpty(result)?getId():result;
    }

    public boolean isPraise() {
        // True when the status under either the primary or the secondary praise key equals 1; any
        // other status on both keys means not praised. The secondary key is checked only when the
        // first lookup is not 1, because || short-circuits.
        return AppKeys.getInstance().getStatus(AppKeys.KEY_PRAISE, getBeanId()) == 1
                || AppKeys.getInstance().getStatus(AppKeys.KEY_PRAISE_SECONDARY, getBeanId()) == 1;
    }

    public boolean isCollected(){
        // Same two-key rule as isPraise, applied to the collect keys.
        return AppKeys.getInstance().getStatus(AppKeys.KEY_COLLECT, getBeanId()) == 1 || AppKeys.getInstance().getStatus(AppKeys.KEY_COLLECT_SECONDARY, getBeanId()) == 1;
    }
}
