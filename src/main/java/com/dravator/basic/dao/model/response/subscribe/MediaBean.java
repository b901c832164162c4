package com.dravator.basic.dao.model.response.subscribe;

import android.os.Parcel;

import android.text.TextUtils;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.user.MediaServiceBean;
import com.dravator.basic.dao.model.response.user.RwdUserBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A media account's content (article, video, audio, live, pai-pai post ...) with the account that
 * published it, its counters and the user's praise, collect and follow state.
 */
public class MediaBean extends BaseResponse {

    private String id;
    private String mediaId;
    private String siteId;
    private String channelId;
    private String channelName;
    private String title;
    private String longTitle;
    private String shorttitle;
    private String description;
    private String url;
    private String playUrl;
    private String moVideoPath;
    private String coverImg;
    private String coverImg_s;
    private String publishTime;
    private String createtime;
    private String mediaName;
    private String mediaHeadImg;
    private String sourceType;
    private String sourceName;
    private String auditMind;
    private int contentType;
    private int linkType;
    private int state;
    private int castState;
    private int price;
    private int isPaid;
    private int duration;
    private int containVideo;
    private int isShield;
    private int isComment;
    private int isReward;
    private int rewardCount;
    private int isVipAuthentication;
    private int isSubScribe;
    private int isCollect;
    private int isPraise;
    private int openPraise;
    private int praiseCount;
    private int shareCount;
    private int commentCount;
    // empty, not null, when the reply leaves them out (a list item's media part): the detail page reads their sizes
    private List<NewsItemBean> relateNews = new ArrayList<>();
    private List<NewsItemBean> relateTopic = new ArrayList<>();
    private List<NewsItemBean> relatedContentList;
    private List<NewsItemBean> relatedTopicList;
    private List<RwdUserBean> rwdUserList;
    // The account itself, as its home page reads it.
    private String name;
    private String code;
    private String logo;
    private String source;
    private String visitUrl;
    private String rank;
    private String personnalSign;
    private String backgroundPic;
    private String groupCode;
    private int mediaType;
    private int categoryStatus;
    private int subscribeCount;
    private int contentCount;
    private List<MediaInfoGroupsBean> groups = new ArrayList<>();
    private List<MediaCategoryBean> categoryList = new ArrayList<>();
    private List<MediaServiceBean> serviceList = new ArrayList<>();

    public MediaBean() {
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getLogo() {
        return logo;
    }

    /** Where the account's news comes from; for mediaType 4, "2" is the reporter's own reports. */
    public String getSource() {
        return source;
    }

    public String getVisitUrl() {
        return visitUrl;
    }

    public String getRank() {
        return rank;
    }

    public String getPersonnalSign() {
        return personnalSign;
    }

    public String getBackgroundPic() {
        return backgroundPic;
    }

    public String getGroupCode() {
        return groupCode;
    }

    public int getMediaType() {
        return mediaType;
    }

    /** 1 when the home page's tabs come from the category list. */
    public int getCategoryStatus() {
        return categoryStatus;
    }

    public int getSubscribeCount() {
        return subscribeCount;
    }

    public int getContentCount() {
        return contentCount;
    }

    public List<MediaInfoGroupsBean> getGroups() {
        return groups;
    }

    public List<MediaCategoryBean> getCategoryList() {
        return categoryList;
    }

    public List<MediaServiceBean> getServiceList() {
        return serviceList;
    }

    public void setServiceList(List<MediaServiceBean> serviceList) {
        this.serviceList = serviceList;
    }

    /** Whether the account belongs to this app's site (an account without a site id does). */
    public boolean fromSameSite() {
        return TextUtils.isEmpty(siteId) || TextUtils.equals(siteId, AppThemeInstance.getInstance().getAppTheme().getSiteId());
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMediaId() {
        return mediaId;
    }

    public String getSiteId() {
        return siteId;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLongTitle() {
        return longTitle;
    }

    public String getShorttitle() {
        return shorttitle;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setMediaName(String mediaName) {
        this.mediaName = mediaName;
    }

    public String getUrl() {
        return url;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public String getMoVideoPath() {
        return moVideoPath;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public String getCoverImg_s() {
        return coverImg_s;
    }

    public void setCoverImg_s(String coverImg_s) {
        this.coverImg_s = coverImg_s;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getMediaName() {
        return mediaName;
    }

    public String getMediaHeadImg() {
        return mediaHeadImg;
    }

    public String getSourceType() {
        return sourceType;
    }

    public String getSourceName() {
        return sourceName;
    }

    public String getAuditMind() {
        return auditMind;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public int getLinkType() {
        return linkType;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getCastState() {
        return castState;
    }

    public int getPrice() {
        return price;
    }

    public int getIsPaid() {
        return isPaid;
    }

    public int getDuration() {
        return duration;
    }

    public int getContainVideo() {
        return containVideo;
    }

    public int getIsShield() {
        return isShield;
    }

    public int getIsComment() {
        return isComment;
    }

    public int getIsReward() {
        return isReward;
    }

    public int getRewardCount() {
        return rewardCount;
    }

    public int getIsVipAuthentication() {
        return isVipAuthentication;
    }

    public int getIsSubScribe() {
        return isSubScribe;
    }

    public void setIsSubScribe(int isSubScribe) {
        this.isSubScribe = isSubScribe;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public int getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }

    public int getOpenPraise() {
        return openPraise;
    }

    public void setOpenPraise(int openPraise) {
        this.openPraise = openPraise;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public int getShareCount() {
        return shareCount;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public List<NewsItemBean> getRelateNews() {
        return relateNews;
    }

    public List<NewsItemBean> getRelateTopic() {
        return relateTopic;
    }

    public List<NewsItemBean> getRelatedContentList() {
        return relatedContentList;
    }

    public List<NewsItemBean> getRelatedTopicList() {
        return relatedTopicList;
    }

    public List<RwdUserBean> getRwdUserList() {
        return rwdUserList;
    }

    /**
     * Praises (true) or takes back the praise of (false) this content locally and returns the new
     * praise count, which never goes below 0.
     */
    public int addPraise(boolean add) {
        if (add) {
            praiseCount++;
            isPraise = 1;
        } else {
            praiseCount = Math.max(0, praiseCount - 1);
            isPraise = 0;
        }
        return praiseCount;
    }

    protected MediaBean(Parcel in) {
        super(in);
        id = in.readString();
        mediaId = in.readString();
        siteId = in.readString();
        channelId = in.readString();
        channelName = in.readString();
        title = in.readString();
        longTitle = in.readString();
        shorttitle = in.readString();
        description = in.readString();
        url = in.readString();
        playUrl = in.readString();
        moVideoPath = in.readString();
        coverImg = in.readString();
        coverImg_s = in.readString();
        publishTime = in.readString();
        createtime = in.readString();
        mediaName = in.readString();
        mediaHeadImg = in.readString();
        sourceType = in.readString();
        sourceName = in.readString();
        auditMind = in.readString();
        contentType = in.readInt();
        linkType = in.readInt();
        state = in.readInt();
        castState = in.readInt();
        price = in.readInt();
        isPaid = in.readInt();
        duration = in.readInt();
        containVideo = in.readInt();
        isShield = in.readInt();
        isComment = in.readInt();
        isReward = in.readInt();
        rewardCount = in.readInt();
        isVipAuthentication = in.readInt();
        isSubScribe = in.readInt();
        isCollect = in.readInt();
        isPraise = in.readInt();
        openPraise = in.readInt();
        praiseCount = in.readInt();
        shareCount = in.readInt();
        commentCount = in.readInt();
        relateNews = in.createTypedArrayList(NewsItemBean.CREATOR);
        relateTopic = in.createTypedArrayList(NewsItemBean.CREATOR);
        relatedContentList = in.createTypedArrayList(NewsItemBean.CREATOR);
        relatedTopicList = in.createTypedArrayList(NewsItemBean.CREATOR);
        rwdUserList = (List<RwdUserBean>) in.readValue(getClass().getClassLoader());
        name = in.readString();
        code = in.readString();
        logo = in.readString();
        source = in.readString();
        visitUrl = in.readString();
        rank = in.readString();
        personnalSign = in.readString();
        backgroundPic = in.readString();
        groupCode = in.readString();
        mediaType = in.readInt();
        categoryStatus = in.readInt();
        subscribeCount = in.readInt();
        contentCount = in.readInt();
        groups = (List<MediaInfoGroupsBean>) in.readValue(getClass().getClassLoader());
        categoryList = (List<MediaCategoryBean>) in.readValue(getClass().getClassLoader());
        serviceList = (List<MediaServiceBean>) in.readValue(getClass().getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(id);
        dest.writeString(mediaId);
        dest.writeString(siteId);
        dest.writeString(channelId);
        dest.writeString(channelName);
        dest.writeString(title);
        dest.writeString(longTitle);
        dest.writeString(shorttitle);
        dest.writeString(description);
        dest.writeString(url);
        dest.writeString(playUrl);
        dest.writeString(moVideoPath);
        dest.writeString(coverImg);
        dest.writeString(coverImg_s);
        dest.writeString(publishTime);
        dest.writeString(createtime);
        dest.writeString(mediaName);
        dest.writeString(mediaHeadImg);
        dest.writeString(sourceType);
        dest.writeString(sourceName);
        dest.writeString(auditMind);
        dest.writeInt(contentType);
        dest.writeInt(linkType);
        dest.writeInt(state);
        dest.writeInt(castState);
        dest.writeInt(price);
        dest.writeInt(isPaid);
        dest.writeInt(duration);
        dest.writeInt(containVideo);
        dest.writeInt(isShield);
        dest.writeInt(isComment);
        dest.writeInt(isReward);
        dest.writeInt(rewardCount);
        dest.writeInt(isVipAuthentication);
        dest.writeInt(isSubScribe);
        dest.writeInt(isCollect);
        dest.writeInt(isPraise);
        dest.writeInt(openPraise);
        dest.writeInt(praiseCount);
        dest.writeInt(shareCount);
        dest.writeInt(commentCount);
        dest.writeTypedList(relateNews);
        dest.writeTypedList(relateTopic);
        dest.writeTypedList(relatedContentList);
        dest.writeTypedList(relatedTopicList);
        dest.writeValue(rwdUserList == null ? null : new ArrayList<>(rwdUserList));
        dest.writeString(name);
        dest.writeString(code);
        dest.writeString(logo);
        dest.writeString(source);
        dest.writeString(visitUrl);
        dest.writeString(rank);
        dest.writeString(personnalSign);
        dest.writeString(backgroundPic);
        dest.writeString(groupCode);
        dest.writeInt(mediaType);
        dest.writeInt(categoryStatus);
        dest.writeInt(subscribeCount);
        dest.writeInt(contentCount);
        dest.writeValue(groups == null ? null : new ArrayList<>(groups));
        dest.writeValue(categoryList == null ? null : new ArrayList<>(categoryList));
        dest.writeValue(serviceList == null ? null : new ArrayList<>(serviceList));
    }

    public static final Creator<MediaBean> CREATOR = new Creator<MediaBean>() {
        @Override
        public MediaBean createFromParcel(Parcel source) {
            return new MediaBean(source);
        }

        @Override
        public MediaBean[] newArray(int size) {
            return new MediaBean[size];
        }
    };
}
