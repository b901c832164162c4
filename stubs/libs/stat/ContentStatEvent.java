/*
 * Stand-in for the behaviour-analytics SDK's content event (not served): the fields of one
 * content action, which NewsBehaviorManager records.
 */
package stat;

public class ContentStatEvent {
    private String id;
    private String title;
    private String url;
    private String publishTime;
    private String channelId;
    private String coverImage;
    private String source;
    private int contentType;
    private String baseUrl;
    private String sourceId;
    private String columnId;
    private String hostId;
    private String appType;
    private String channelType;
    private String moduleId;
    private String resourceId;
    private String pageId;
    private int position;

    public void setId(String id) {
        this.id = id;
    }

    public void setContentId(String contentId) {
        this.id = contentId;
    }

    public String getContentId() {
        return id;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public void setPubTime(String pubTime) {
        this.publishTime = pubTime;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverImage = coverUrl;
    }

    public void setCoverImg(String coverImg) {
        this.coverImage = coverImg;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getCoverImg() {
        return coverImage;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    public String getHostId() {
        return hostId;
    }

    public void setHostId(String hostId) {
        this.hostId = hostId;
    }

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public String getChannelType() {
        return channelType;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }
}
