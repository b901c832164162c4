package com.dravator.basic.dao.model.response.news;

import android.os.Parcel;
import android.text.TextUtils;
import android.os.Parcelable;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.advert.AdvertBean;
import com.dravator.basic.dao.model.response.live.NewsLiveBean;
import com.dravator.basic.dao.model.response.subscribe.MediaBean;
import com.dravator.basic.dao.model.response.subscribe.SubscribeBean;
import com.dravator.basic.dao.model.response.topic.NewsTopicBean;
import com.dravator.basic.dao.model.response.user.MiniProgramBean;
import com.dravator.basic.dao.model.response.user.RuleBean;
import com.dravator.basic.dao.model.response.user.ServiceBean;
import java.util.ArrayList;
import java.util.List;

/**
 * One item of a news list: an article, photo set, video, audio, topic, live, vote/survey/entry, media content, radio/TV program and so on (contentType), with the part that belongs to its kind (articleBean, mediaBean, topicBean, liveBean ...) and how the list shows it (listpattern).
 */
public class NewsItemBean implements Parcelable, CarouselData, MultiItemEntity {

    private String id;
    private int listpattern;
    private String contentId;
    private int contentType;
    private String title;
    private String longTitle;
    private String summary;
    private String description;
    private String txt;
    private String url;
    private String playUrl;
    private String moVideoPath;
    private String publishTime;
    private String readTime;
    private String coverImg;
    private String coverImg_s;
    private String mCoverImg_s;
    private String mCarouselImg_s;
    private String carouselImg;
    private String carouselImgUrl;
    private String carouselColor;
    private String channelId;
    private String channelName;
    private String channelCoverImg;
    private String siteId;
    private String detailSiteId;
    private String mediaId;
    private String sourceName;
    private String sourceUrl;
    private String author;
    private String username;
    private String headimg;
    private String tally;
    private String alias;
    private String name;
    private String code;
    private String toolType;
    private String icon;
    private String ext2;
    private String topicChildID;
    private int isTop;
    private int isComment;
    private int isShield;
    private int isPraise;
    private int isChild;
    private int openPraise;
    private int state;
    /** The place among the sticky items; null for an item without one. */
    public Integer sort;
    private int layout;
    private int position;
    private int signType;
    private int eedsBox;
    private int readCount;
    private int visitCount;
    private int shareCount;
    private int collectCount;
    private int praiseCount;
    private int commentCount;
    private int liveCount;
    private int mediaDetailPraiseCount;
    private int paramIdx;
    private double payAmount;
    private boolean recommend;
    private boolean fixed;
    private boolean select;
    private boolean combinationNews;
    private NewsArticleBean articleBean;
    private MediaBean mediaBean;
    private StyleCardBean styleCardBean;
    private NewsTopicBean topicBean;
    private NewsLiveBean liveBean;
    private LiveNewBean newLiveBean;
    private ServiceBean serviceBean;
    private MiniProgramBean miniProgramBean;
    private RadioTelevisionBean radioTelevisionBean;
    private TelevisionRadioProgramBean tvRadioProgramBean;
    private SubscribeBean subscribeBean;
    private NewsRecommBean newsRecommBean;
    private UarDataBean uarDataBean;
    private AdvertBean advertBean;
    private OtherSiteResult otherSiteResult;
    private List<RuleBean> rule;
    private List<NewsItemBean> newsItemBeans;

    public NewsItemBean() {
    }

    /** The leaders of a leader card item (contentType 6000). */
    private List<com.dravator.basic.dao.model.response.main.LeaderBean> leaderCardBeans;

    public void setLeaderCardBeans(List<com.dravator.basic.dao.model.response.main.LeaderBean> leaderCardBeans) {
        this.leaderCardBeans = leaderCardBeans;
    }

    public NewsItemBean(String id, int contentType) {
        this.id = id;
        this.contentId = id;
        this.contentType = contentType;
    }

    public int getMListpattern() {
        return listpattern;
    }

    public void setListpattern(int listpattern) {
        this.listpattern = listpattern;
    }

    /**
     * The id an item is known by in a list: its content id where it has one.
     */
    public String getBeanId() {
        return android.text.TextUtils.isEmpty(contentId) ? id : contentId;
    }

    /**
     * The cover the list shows: mCoverImg_s where given, else coverImg_s.
     */
    public String getMCoverImg_s() {
        return android.text.TextUtils.isEmpty(mCoverImg_s) ? coverImg_s : mCoverImg_s;
    }

    /**
     * The cover of the channel named by key: the channel's own cover when this item belongs to it.
     */
    public String getChannelCoverImg(String key) {
        return key != null && key.equals(channelId) && !android.text.TextUtils.isEmpty(channelCoverImg) ? channelCoverImg : getMCoverImg_s();
    }

    public void setReadTime(long millis) {
        this.readTime = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.CHINA).format(new java.util.Date(millis));
    }

    public void setNewsIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }

    public int isPraise() {
        return isPraise;
    }

    public boolean isComment() {
        return isComment != 0;
    }

    public boolean isShield() {
        return isShield == 1;
    }

    public boolean isCheck() {
        return state == 1;
    }

    /** contentType 1, 2, 4 and 5: an item that carries its article part (article, photos, video, audio). */
    public boolean isArticle() {
        return isArticle(contentType);
    }

    /** contentType 1, 2, 4 and 5: an item that carries its article part. */
    public static boolean isArticle(int contentType) {
        return contentType == 1 || contentType == 2 || contentType == 4 || contentType == 5;
    }

    /** contentType 4 and 1000: a video. */
    public boolean isVideo() {
        return contentType == 4 || contentType == 1000;
    }

    /** The row type of the multi-type lists: 4 for a video, 1 for the rest. */
    @Override
    public int getItemType() {
        return isVideo() ? 4 : 1;
    }

    /** contentType 5 and 15: an audio. */
    public boolean isAudio() {
        return contentType == 5 || contentType == 15;
    }

    /** contentType 6: a topic. */
    public boolean isTopic() {
        return contentType == 6;
    }

    /** contentType 7: a live. */
    public boolean isLive() {
        return contentType == 7;
    }

    /** contentType 8, 9, 10: a vote, a survey or an entry. */
    public boolean isActivity() {
        return contentType == 8 || contentType == 9 || contentType == 10;
    }

    /** An article whose page is an activity (its tally says so). */
    public boolean isActivityArticle() {
        return isArticle() && tally != null && tally.contains("活动");
    }

    /** contentType 11 and 14: content of a media account. */
    public boolean isSubscribe() {
        return isSubscribe(contentType);
    }

    /** contentType 11, 13 and 14: media content (article, short video, video). */
    public static boolean isSubscribe(int contentType) {
        return contentType == 11 || contentType == 13 || contentType == 14;
    }

    /** contentType 42 and 43: a question to a media account or a letter. */
    public boolean isSubscribeQA() {
        return contentType == 42 || contentType == 43;
    }

    /** contentType 22 to 25: a radio or TV channel. */
    public boolean isRadioAndTelevision() {
        return contentType >= 22 && contentType <= 25;
    }

    /** contentType 26 and 27: a radio or TV program. */
    public boolean isRadioAndTelevisionProgram() {
        return contentType == 26 || contentType == 27;
    }

    public boolean isAdvert() {
        return advertBean != null;
    }

    /** A personalised recommendation ("NRR" in its tally). */
    public boolean isNRR() {
        return tally != null && tally.contains("NRR");
    }

    /** A live of the new live platform, linked by its url. */
    public boolean isNewLiveLink() {
        return newLiveBean != null || (url != null && url.contains("liveapi"));
    }

    public boolean isPartyNews() {
        return tally != null && tally.contains("党建");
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

    /** The item as a page for the page statistics: its id, title, address, time, channel and type. */
    /** The page the item was opened from, when the opener sets one. */
    private transient com.dravator.module_uar.bean.param.PageInfoBean openerPageInfo;

    public void setPageInfoBean(com.dravator.module_uar.bean.param.PageInfoBean pageInfoBean) {
        this.openerPageInfo = pageInfoBean;
    }

    public com.dravator.module_uar.bean.param.PageInfoBean getPageInfoBean() {
        if (openerPageInfo != null) {
            return openerPageInfo;
        }
        com.dravator.module_uar.bean.param.PageInfoBean pageInfoBean = new com.dravator.module_uar.bean.param.PageInfoBean();
        pageInfoBean.setContentId(id);
        pageInfoBean.setTitle(getTitle());
        pageInfoBean.setUrl(getUrl());
        pageInfoBean.setPublishTime(getPublishTime());
        pageInfoBean.setChannelId(channelId);
        pageInfoBean.setChannelName(channelName);
        pageInfoBean.setContentType(contentType);
        return pageInfoBean;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    /** The title; a live that a live list wraps (LiveFragment) has it in its liveBean. */
    public String getTitle() {
        return title == null && liveBean != null ? liveBean.getTitle() : title;
    }

    /** The title; on one line (its line breaks as spaces) when singleLine. */
    public String getTitle(boolean singleLine) {
        String title = getTitle();
        return singleLine && title != null ? title.replaceAll("\\s*[\\r\\n]+\\s*", " ") : title;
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

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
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

    public String getMoVideoPath() {
        return moVideoPath;
    }

    public void setMoVideoPath(String moVideoPath) {
        this.moVideoPath = moVideoPath;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getReadTime() {
        return readTime;
    }

    public void setReadTime(String readTime) {
        this.readTime = readTime;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public String getCoverImg_s() {
        return coverImg_s;
    }

    public void setCoverImg_s(String coverImg_s) {
        this.coverImg_s = coverImg_s;
    }

    public void setMCoverImg_s(String mCoverImg_s) {
        this.mCoverImg_s = mCoverImg_s;
    }

    public String getMCarouselImg_s() {
        return mCarouselImg_s;
    }

    public void setMCarouselImg_s(String mCarouselImg_s) {
        this.mCarouselImg_s = mCarouselImg_s;
    }

    public String getCarouselImg() {
        return carouselImg;
    }

    public void setCarouselImg(String carouselImg) {
        this.carouselImg = carouselImg;
    }

    public String getCarouselImgUrl() {
        return carouselImgUrl;
    }

    public void setCarouselImgUrl(String carouselImgUrl) {
        this.carouselImgUrl = carouselImgUrl;
    }

    @Override
    public String getCarouselTitle() {
        return title;
    }

    @Override
    public String getCarouselDesc() {
        return summary;
    }

    @Override
    public String getCarouselVideo() {
        return playUrl;
    }

    @Override
    public boolean isVideoNews() {
        return isVideo();
    }

    /** A carousel page shows no title bar for an item without a title. */
    @Override
    public boolean isNotShowCarouseTitle() {
        return TextUtils.isEmpty(title);
    }

    public String getCarouselColor() {
        return carouselColor;
    }

    public void setCarouselColor(String carouselColor) {
        this.carouselColor = carouselColor;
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

    public String getChannelCoverImg() {
        return channelCoverImg;
    }

    public void setChannelCoverImg(String channelCoverImg) {
        this.channelCoverImg = channelCoverImg;
    }

    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public String getDetailSiteId() {
        return detailSiteId;
    }

    public void setDetailSiteId(String detailSiteId) {
        this.detailSiteId = detailSiteId;
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getTally() {
        return tally;
    }

    public void setTally(String tally) {
        this.tally = tally;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getToolType() {
        return toolType;
    }

    public void setToolType(String toolType) {
        this.toolType = toolType;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getExt2() {
        return ext2;
    }

    public void setExt2(String ext2) {
        this.ext2 = ext2;
    }

    public String getTopicChildID() {
        return topicChildID;
    }

    public void setTopicChildID(String topicChildID) {
        this.topicChildID = topicChildID;
    }

    public int getIsTop() {
        return isTop;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    public int getIsComment() {
        return isComment;
    }

    public void setIsComment(int isComment) {
        this.isComment = isComment;
    }

    public int getIsShield() {
        return isShield;
    }

    public void setIsShield(int isShield) {
        this.isShield = isShield;
    }

    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }

    public int getIsChild() {
        return isChild;
    }

    public void setIsChild(int isChild) {
        this.isChild = isChild;
    }

    public int getOpenPraise() {
        return openPraise;
    }

    public void setOpenPraise(int openPraise) {
        this.openPraise = openPraise;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public int getLayout() {
        return layout;
    }

    public void setLayout(int layout) {
        this.layout = layout;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getSignType() {
        return signType;
    }

    public void setSignType(int signType) {
        this.signType = signType;
    }

    public int getEedsBox() {
        return eedsBox;
    }

    public void setEedsBox(int eedsBox) {
        this.eedsBox = eedsBox;
    }

    public int getReadCount() {
        return readCount;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    public int getVisitCount() {
        return visitCount;
    }

    public void setVisitCount(int visitCount) {
        this.visitCount = visitCount;
    }

    public int getShareCount() {
        return shareCount;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public int getCollectCount() {
        return collectCount;
    }

    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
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

    public int getLiveCount() {
        return liveCount;
    }

    public void setLiveCount(int liveCount) {
        this.liveCount = liveCount;
    }

    /** Whether the item comes from this site (its detail site is this site or none). */
    public boolean fromSameOriginalSite() {
        String site = AppThemeInstance.getInstance().getAppTheme().getSiteId();
        return TextUtils.isEmpty(detailSiteId) || TextUtils.equals(detailSiteId, site);
    }

    /** Whether the item was published by this site (its site is this site or none). */
    public boolean fromSamePublishSite() {
        String site = AppThemeInstance.getInstance().getAppTheme().getSiteId();
        return TextUtils.isEmpty(siteId) || TextUtils.equals(siteId, site);
    }

    /** Whether the user praised the media content of this item. */
    public boolean mediaNewsIsPraise() {
        return mediaBean != null && mediaBean.getIsPraise() == 1;
    }

    public int getMediaDetailPraiseCount() {
        return mediaDetailPraiseCount;
    }

    public void setMediaDetailPraiseCount(int mediaDetailPraiseCount) {
        this.mediaDetailPraiseCount = mediaDetailPraiseCount;
    }

    /**
     * The text (txt) in pieces of at most maxLength characters, for reading aloud one by one; a
     * piece ends after the last sentence end (。！？!?; or a line break) inside it when there is one.
     */
    public List<String> getParams(int maxLength) {
        List<String> params = new ArrayList<>();
        String text = txt == null ? "" : txt.trim();
        while (!text.isEmpty()) {
            int end = Math.min(maxLength, text.length());
            if (end < text.length()) {
                for (int i = end - 1; i > 0; i--) {
                    if ("。！？!?；;\n".indexOf(text.charAt(i)) >= 0) {
                        end = i + 1;
                        break;
                    }
                }
            }
            params.add(text.substring(0, end));
            text = text.substring(end).trim();
        }
        return params;
    }

    public int getParamIdx() {
        return paramIdx;
    }

    public void setParamIdx(int paramIdx) {
        this.paramIdx = paramIdx;
    }

    public double getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(double payAmount) {
        this.payAmount = payAmount;
    }

    public boolean isRecommend() {
        return recommend;
    }

    public void setRecommend(boolean recommend) {
        this.recommend = recommend;
    }

    public boolean isFixed() {
        return fixed;
    }

    public void setFixed(boolean fixed) {
        this.fixed = fixed;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isCombinationNews() {
        return combinationNews;
    }

    public void setCombinationNews(boolean combinationNews) {
        this.combinationNews = combinationNews;
    }

    public NewsArticleBean getArticleBean() {
        return articleBean;
    }

    public void setArticleBean(NewsArticleBean articleBean) {
        this.articleBean = articleBean;
    }

    public MediaBean getMediaBean() {
        return mediaBean;
    }

    public void setMediaBean(MediaBean mediaBean) {
        this.mediaBean = mediaBean;
    }

    public StyleCardBean getStyleCardBean() {
        return styleCardBean;
    }

    public void setStyleCardBean(StyleCardBean styleCardBean) {
        this.styleCardBean = styleCardBean;
    }

    public NewsTopicBean getTopicBean() {
        return topicBean;
    }

    public void setTopicBean(NewsTopicBean topicBean) {
        this.topicBean = topicBean;
    }

    public NewsLiveBean getLiveBean() {
        return liveBean;
    }

    public void setLiveBean(NewsLiveBean liveBean) {
        this.liveBean = liveBean;
    }

    public LiveNewBean getNewLiveBean() {
        return newLiveBean;
    }

    public void setNewLiveBean(LiveNewBean newLiveBean) {
        this.newLiveBean = newLiveBean;
    }

    public ServiceBean getServiceBean() {
        return serviceBean;
    }

    public void setServiceBean(ServiceBean serviceBean) {
        this.serviceBean = serviceBean;
    }

    public MiniProgramBean getMiniProgramBean() {
        return miniProgramBean;
    }

    public void setMiniProgramBean(MiniProgramBean miniProgramBean) {
        this.miniProgramBean = miniProgramBean;
    }

    public RadioTelevisionBean getRadioTelevisionBean() {
        return radioTelevisionBean;
    }

    public void setRadioTelevisionBean(RadioTelevisionBean radioTelevisionBean) {
        this.radioTelevisionBean = radioTelevisionBean;
    }

    public TelevisionRadioProgramBean getTvRadioProgramBean() {
        return tvRadioProgramBean;
    }

    public void setTvRadioProgramBean(TelevisionRadioProgramBean tvRadioProgramBean) {
        this.tvRadioProgramBean = tvRadioProgramBean;
    }

    public SubscribeBean getSubscribeBean() {
        return subscribeBean;
    }

    public void setSubscribeBean(SubscribeBean subscribeBean) {
        this.subscribeBean = subscribeBean;
    }

    public NewsRecommBean getNewsRecommBean() {
        return newsRecommBean;
    }

    public void setNewsRecommBean(NewsRecommBean newsRecommBean) {
        this.newsRecommBean = newsRecommBean;
    }

    public UarDataBean getUarDataBean() {
        return uarDataBean;
    }

    public void setUarDataBean(UarDataBean uarDataBean) {
        this.uarDataBean = uarDataBean;
    }

    public AdvertBean getAdvertBean() {
        return advertBean;
    }

    public void setAdvertBean(AdvertBean advertBean) {
        this.advertBean = advertBean;
    }

    public OtherSiteResult getOtherSiteResult() {
        return otherSiteResult;
    }

    public void setOtherSiteResult(OtherSiteResult otherSiteResult) {
        this.otherSiteResult = otherSiteResult;
    }

    public List<RuleBean> getRule() {
        return rule;
    }

    public void setRule(List<RuleBean> rule) {
        this.rule = rule;
    }

    public List<NewsItemBean> getNewsItemBeans() {
        return newsItemBeans;
    }

    public void setNewsItemBeans(List<NewsItemBean> newsItemBeans) {
        this.newsItemBeans = newsItemBeans;
    }

    protected NewsItemBean(Parcel in) {
        listpattern = in.readInt();
        id = in.readString();
        contentId = in.readString();
        contentType = in.readInt();
        title = in.readString();
        longTitle = in.readString();
        summary = in.readString();
        description = in.readString();
        txt = in.readString();
        url = in.readString();
        playUrl = in.readString();
        moVideoPath = in.readString();
        publishTime = in.readString();
        readTime = in.readString();
        coverImg = in.readString();
        coverImg_s = in.readString();
        mCoverImg_s = in.readString();
        mCarouselImg_s = in.readString();
        carouselImg = in.readString();
        carouselImgUrl = in.readString();
        carouselColor = in.readString();
        channelId = in.readString();
        channelName = in.readString();
        channelCoverImg = in.readString();
        siteId = in.readString();
        detailSiteId = in.readString();
        mediaId = in.readString();
        sourceName = in.readString();
        sourceUrl = in.readString();
        author = in.readString();
        username = in.readString();
        headimg = in.readString();
        tally = in.readString();
        alias = in.readString();
        name = in.readString();
        code = in.readString();
        toolType = in.readString();
        icon = in.readString();
        ext2 = in.readString();
        topicChildID = in.readString();
        isTop = in.readInt();
        isComment = in.readInt();
        isShield = in.readInt();
        isPraise = in.readInt();
        isChild = in.readInt();
        openPraise = in.readInt();
        state = in.readInt();
        sort = (Integer) in.readValue(Integer.class.getClassLoader());
        layout = in.readInt();
        position = in.readInt();
        signType = in.readInt();
        eedsBox = in.readInt();
        readCount = in.readInt();
        visitCount = in.readInt();
        shareCount = in.readInt();
        collectCount = in.readInt();
        praiseCount = in.readInt();
        commentCount = in.readInt();
        liveCount = in.readInt();
        mediaDetailPraiseCount = in.readInt();
        paramIdx = in.readInt();
        payAmount = in.readDouble();
        recommend = in.readByte() != 0;
        fixed = in.readByte() != 0;
        select = in.readByte() != 0;
        combinationNews = in.readByte() != 0;
        articleBean = (NewsArticleBean) in.readValue(getClass().getClassLoader());
        mediaBean = (MediaBean) in.readValue(getClass().getClassLoader());
        styleCardBean = (StyleCardBean) in.readValue(getClass().getClassLoader());
        topicBean = (NewsTopicBean) in.readValue(getClass().getClassLoader());
        liveBean = (NewsLiveBean) in.readValue(getClass().getClassLoader());
        newLiveBean = (LiveNewBean) in.readValue(getClass().getClassLoader());
        serviceBean = (ServiceBean) in.readValue(getClass().getClassLoader());
        miniProgramBean = (MiniProgramBean) in.readValue(getClass().getClassLoader());
        radioTelevisionBean = (RadioTelevisionBean) in.readValue(getClass().getClassLoader());
        tvRadioProgramBean = (TelevisionRadioProgramBean) in.readValue(getClass().getClassLoader());
        subscribeBean = (SubscribeBean) in.readValue(getClass().getClassLoader());
        newsRecommBean = (NewsRecommBean) in.readValue(getClass().getClassLoader());
        uarDataBean = (UarDataBean) in.readValue(getClass().getClassLoader());
        advertBean = (AdvertBean) in.readValue(getClass().getClassLoader());
        otherSiteResult = (OtherSiteResult) in.readValue(getClass().getClassLoader());
        rule = (List<RuleBean>) in.readValue(getClass().getClassLoader());
        newsItemBeans = (List<NewsItemBean>) in.readValue(getClass().getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(listpattern);
        dest.writeString(id);
        dest.writeString(contentId);
        dest.writeInt(contentType);
        dest.writeString(title);
        dest.writeString(longTitle);
        dest.writeString(summary);
        dest.writeString(description);
        dest.writeString(txt);
        dest.writeString(url);
        dest.writeString(playUrl);
        dest.writeString(moVideoPath);
        dest.writeString(publishTime);
        dest.writeString(readTime);
        dest.writeString(coverImg);
        dest.writeString(coverImg_s);
        dest.writeString(mCoverImg_s);
        dest.writeString(mCarouselImg_s);
        dest.writeString(carouselImg);
        dest.writeString(carouselImgUrl);
        dest.writeString(carouselColor);
        dest.writeString(channelId);
        dest.writeString(channelName);
        dest.writeString(channelCoverImg);
        dest.writeString(siteId);
        dest.writeString(detailSiteId);
        dest.writeString(mediaId);
        dest.writeString(sourceName);
        dest.writeString(sourceUrl);
        dest.writeString(author);
        dest.writeString(username);
        dest.writeString(headimg);
        dest.writeString(tally);
        dest.writeString(alias);
        dest.writeString(name);
        dest.writeString(code);
        dest.writeString(toolType);
        dest.writeString(icon);
        dest.writeString(ext2);
        dest.writeString(topicChildID);
        dest.writeInt(isTop);
        dest.writeInt(isComment);
        dest.writeInt(isShield);
        dest.writeInt(isPraise);
        dest.writeInt(isChild);
        dest.writeInt(openPraise);
        dest.writeInt(state);
        dest.writeValue(sort);
        dest.writeInt(layout);
        dest.writeInt(position);
        dest.writeInt(signType);
        dest.writeInt(eedsBox);
        dest.writeInt(readCount);
        dest.writeInt(visitCount);
        dest.writeInt(shareCount);
        dest.writeInt(collectCount);
        dest.writeInt(praiseCount);
        dest.writeInt(commentCount);
        dest.writeInt(liveCount);
        dest.writeInt(mediaDetailPraiseCount);
        dest.writeInt(paramIdx);
        dest.writeDouble(payAmount);
        dest.writeByte(recommend ? (byte) 1 : (byte) 0);
        dest.writeByte(fixed ? (byte) 1 : (byte) 0);
        dest.writeByte(select ? (byte) 1 : (byte) 0);
        dest.writeByte(combinationNews ? (byte) 1 : (byte) 0);
        dest.writeValue(articleBean);
        dest.writeValue(mediaBean);
        dest.writeValue(styleCardBean);
        dest.writeValue(topicBean);
        dest.writeValue(liveBean);
        dest.writeValue(newLiveBean);
        dest.writeValue(serviceBean);
        dest.writeValue(miniProgramBean);
        dest.writeValue(radioTelevisionBean);
        dest.writeValue(tvRadioProgramBean);
        dest.writeValue(subscribeBean);
        dest.writeValue(newsRecommBean);
        dest.writeValue(uarDataBean);
        dest.writeValue(advertBean);
        dest.writeValue(otherSiteResult);
        dest.writeValue(rule);
        dest.writeValue(newsItemBeans);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NewsItemBean> CREATOR = new Creator<NewsItemBean>() {
        @Override
        public NewsItemBean createFromParcel(Parcel source) {
            return new NewsItemBean(source);
        }

        @Override
        public NewsItemBean[] newArray(int size) {
            return new NewsItemBean[size];
        }
    };
}
