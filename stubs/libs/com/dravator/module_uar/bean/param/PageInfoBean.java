/*
 * Stand-in for the user-action-report module's page bean (com.dravator.module_uar, not in the
 * tree): what a page or a content reports about itself (ids, title, type, channel, site).
 */
package com.dravator.module_uar.bean.param;

import android.os.Parcel;
import android.os.Parcelable;

public class PageInfoBean implements Parcelable {
    private String id;
    private String contentId;
    private String newsId;
    private String title;
    private String url;
    private String shareUrl;
    private String baseUrl;
    private String host;
    private int contentType;
    private int newsType;
    private int pageType;
    private String publishTime;
    private String createTime;
    private String channelId;
    private String channelName;
    private String columnId;
    private String siteId;
    private String mediaId;
    private String mediaName;
    private String coverImage;
    private String source;
    private String appType;
    private String pageName;
    private int position;
    private String sourceId;
    private String hostId;
    private String channelType;
    private String moduleId;
    private String resourceId;
    private String sourceType;

    public PageInfoBean() {
    }

    /** A page known by its title only. */
    public PageInfoBean(String title) {
        this.title = title;
    }

    protected PageInfoBean(Parcel in) {
        id = in.readString();
        contentId = in.readString();
        newsId = in.readString();
        title = in.readString();
        url = in.readString();
        shareUrl = in.readString();
        baseUrl = in.readString();
        host = in.readString();
        contentType = in.readInt();
        newsType = in.readInt();
        pageType = in.readInt();
        publishTime = in.readString();
        createTime = in.readString();
        channelId = in.readString();
        channelName = in.readString();
        columnId = in.readString();
        siteId = in.readString();
        mediaId = in.readString();
        mediaName = in.readString();
        coverImage = in.readString();
        source = in.readString();
        appType = in.readString();
        pageName = in.readString();
        position = in.readInt();
        sourceId = in.readString();
        hostId = in.readString();
        channelType = in.readString();
        moduleId = in.readString();
        resourceId = in.readString();
        sourceType = in.readString();
    }

    public static final Creator<PageInfoBean> CREATOR = new Creator<PageInfoBean>() {
        @Override
        public PageInfoBean createFromParcel(Parcel in) {
            return new PageInfoBean(in);
        }

        @Override
        public PageInfoBean[] newArray(int size) {
            return new PageInfoBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(contentId);
        dest.writeString(newsId);
        dest.writeString(title);
        dest.writeString(url);
        dest.writeString(shareUrl);
        dest.writeString(baseUrl);
        dest.writeString(host);
        dest.writeInt(contentType);
        dest.writeInt(newsType);
        dest.writeInt(pageType);
        dest.writeString(publishTime);
        dest.writeString(createTime);
        dest.writeString(channelId);
        dest.writeString(channelName);
        dest.writeString(columnId);
        dest.writeString(siteId);
        dest.writeString(mediaId);
        dest.writeString(mediaName);
        dest.writeString(coverImage);
        dest.writeString(source);
        dest.writeString(appType);
        dest.writeString(pageName);
        dest.writeInt(position);
        dest.writeString(sourceId);
        dest.writeString(hostId);
        dest.writeString(channelType);
        dest.writeString(moduleId);
        dest.writeString(resourceId);
        dest.writeString(sourceType);
    }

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

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public int getNewsType() {
        return newsType;
    }

    public void setNewsType(int newsType) {
        this.newsType = newsType;
    }

    public int getPageType() {
        return pageType;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getColumnId() {
        return columnId;
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getMediaName() {
        return mediaName;
    }

    public void setMediaName(String mediaName) {
        this.mediaName = mediaName;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    /** The row of the content in the list it was opened from. */
    public int getPosition() {
        return position;
    }

    /** The content the page was opened from. */
    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    /** The ids that an action report carries about where it happened. */
    public String getHostId() {
        return hostId;
    }

    public String getChannelType() {
        return channelType;
    }

    public String getModuleId() {
        return moduleId;
    }

    public String getResourceId() {
        return resourceId;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }
}
