package com.dravator.basic.dao.model.response.news;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.module_uar.bean.param.PageInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The detail of a news item (article, video, audio ...), as the content detail API and the item's static JSON return it.
 */
public class ArticleDetailResult extends BaseResponse {

    private String id;
    private List<PictureBean> picList;
    private String title;
    private String longTitle;
    private String shorttitle;
    private String description;
    private String url;
    private String playUrl;
    private String m3u8Url;
    private String sourceName;
    /** The media account that published the item, when a media account did. */
    private MediaInfoApiVo mediaInfoApiVo;
    private String moVideoPath;
    private String coverImg;
    private String mCoverImg;
    private String mCoverImg_s;
    private String mSharePic;
    private String mSharePic_s;
    private String sharePic;
    private String sharePic_s;
    private List<ReporterArrBean> reporterArr;
    private String siteId;
    private List<NewsItemBean> relateNews = new ArrayList<>();
    private List<NewsItemBean> relateTopic = new ArrayList<>();
    private String sharePoster;
    private String channelId;
    private String channelName;
    private String author;
    private String userName;
    private String reporterNames;
    private String messenger;
    private String createtime;
    private String publishTime;
    private String tally;
    private int contentType;
    private int mListpattern;
    private int duration;
    private int linkType;
    private double payAmount;
    private int isPaid;
    private int commentCount;
    private int praiseCount;
    private int shareCount;
    private int initvisitCount;
    private int isCollect;
    private int isComment;
    private int isPraise;
    private int isPush;
    private int isShield;
    private int ischeck;
    private int openPraise;
    private NewsLabelBean lables;
    private NewsLabelNewBean lablesNew;

    public ArticleDetailResult() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public void setLongTitle(String longTitle) {
        this.longTitle = longTitle;
    }

    public String getShorttitle() {
        return shorttitle;
    }

    public void setShorttitle(String shorttitle) {
        this.shorttitle = shorttitle;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public String getM3u8Url() {
        return m3u8Url;
    }

    public void setM3u8Url(String m3u8Url) {
        this.m3u8Url = m3u8Url;
    }

    public String getSourceName() {
        return sourceName;
    }

    public MediaInfoApiVo getMediaInfoApiVo() {
        return mediaInfoApiVo;
    }

    public String getMoVideoPath() {
        return moVideoPath;
    }

    public void setMoVideoPath(String moVideoPath) {
        this.moVideoPath = moVideoPath;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public String getMCoverImg() {
        return mCoverImg;
    }

    public void setMCoverImg(String mCoverImg) {
        this.mCoverImg = mCoverImg;
    }

    public String getMCoverImg_s() {
        return mCoverImg_s;
    }

    public void setMCoverImg_s(String mCoverImg_s) {
        this.mCoverImg_s = mCoverImg_s;
    }

    public String getMSharePic() {
        return mSharePic;
    }

    public void setMSharePic(String mSharePic) {
        this.mSharePic = mSharePic;
    }

    public String getMSharePic_s() {
        return mSharePic_s;
    }

    public void setMSharePic_s(String mSharePic_s) {
        this.mSharePic_s = mSharePic_s;
    }

    public String getSharePoster() {
        return sharePoster;
    }

    public void setSharePoster(String sharePoster) {
        this.sharePoster = sharePoster;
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

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getReporterNames() {
        return reporterNames;
    }

    public void setReporterNames(String reporterNames) {
        this.reporterNames = reporterNames;
    }

    public String getMessenger() {
        return messenger;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getTally() {
        return tally;
    }

    public void setTally(String tally) {
        this.tally = tally;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public int getMListpattern() {
        return mListpattern;
    }

    public void setMListpattern(int mListpattern) {
        this.mListpattern = mListpattern;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getLinkType() {
        return linkType;
    }

    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }

    public double getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(double payAmount) {
        this.payAmount = payAmount;
    }

    public int getIsPaid() {
        return isPaid;
    }

    public void setIsPaid(int isPaid) {
        this.isPaid = isPaid;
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

    public int getShareCount() {
        return shareCount;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public int getInitvisitCount() {
        return initvisitCount;
    }

    public void setInitvisitCount(int initvisitCount) {
        this.initvisitCount = initvisitCount;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public int getIsComment() {
        return isComment;
    }

    public void setIsComment(int isComment) {
        this.isComment = isComment;
    }

    public int getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }

    public int getIsPush() {
        return isPush;
    }

    public void setIsPush(int isPush) {
        this.isPush = isPush;
    }

    public int getIsShield() {
        return isShield;
    }

    public void setIsShield(int isShield) {
        this.isShield = isShield;
    }

    public int getIscheck() {
        return ischeck;
    }

    public void setIscheck(int ischeck) {
        this.ischeck = ischeck;
    }

    public int getOpenPraise() {
        return openPraise;
    }

    public void setOpenPraise(int openPraise) {
        this.openPraise = openPraise;
    }

    public List<PictureBean> getPicList() {
        return picList;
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

    public String getSharePic() {
        return sharePic;
    }

    public String getSharePic_s() {
        return sharePic_s;
    }

    public List<ReporterArrBean> getReporterArr() {
        return reporterArr;
    }

    public String getSiteId() {
        return siteId;
    }

    public List<NewsItemBean> getRelateNews() {
        return relateNews;
    }

    public void setRelateNews(List<NewsItemBean> relateNews) {
        this.relateNews = relateNews;
    }

    public List<NewsItemBean> getRelateTopic() {
        return relateTopic;
    }

    public void setRelateTopic(List<NewsItemBean> relateTopic) {
        this.relateTopic = relateTopic;
    }

    public NewsLabelBean getLables() {
        return lables;
    }

    public NewsLabelNewBean getLablesNew() {
        return lablesNew;
    }

    /** What the item's page reports about itself: its id, type, title and address. */
    public PageInfoBean getPageInfo() {
        PageInfoBean pageInfo = new PageInfoBean();
        pageInfo.setContentId(getId());
        pageInfo.setContentType(getContentType());
        pageInfo.setTitle(getTitle());
        pageInfo.setUrl(getUrl());
        return pageInfo;
    }
}
