package com.dravator.basic.dao.model.others;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.dravator.basic.dao.model.response.news.ArticleDetailResult;
import com.dravator.basic.dao.model.response.news.NewsArticleBean;
import com.dravator.basic.dao.model.response.news.EntryDetailResult;
import com.dravator.basic.dao.model.response.news.SurveyDetailResult;
import com.dravator.basic.dao.model.response.news.VoteDetailResult;
import com.dravator.basic.dao.model.response.rtf.RTFLiveBean;
import com.dravator.basic.dao.model.response.subscribe.MediaBean;
import com.dravator.basic.dao.model.response.topic.TopicDetailResult;

import net.dravator.miniprogram.ShareData;
import net.dravator.miniprogram.beans.MPAppBean;

/**
 * What a share sheet shares: the item (id, type, list pattern, channel, media account), its link,
 * title, summary and picture, the pictures of its posters (coverImg, sharePoster) with its time,
 * a ready picture to share instead (bitmap), the collect state of the sheet's collect button and,
 * for a mini program (type 55), its card (minId, minPath, minType, miniIcon, miniIntroduction).
 */
public class ShareInfo {

    /** Asked for the picture of a local-life poster when it is shared as a picture. */
    public interface LocalLifePostImageCallback {
        void getPostImage();
    }

    public String id;
    public int type;
    public String shareUrl;
    public String shareTitle;
    public String shareSummary;
    public String sharePic;
    public Bitmap bitmap;
    public int isCollect;
    public boolean hideReport;
    public String minId;
    public String minPath;
    public String minType;
    public String miniIcon;
    public String miniIntroduction;

    private int mListPattern;
    private String channelId;
    private String channelName;
    private String mediaId;
    private int mediaCheckState;
    private String author;
    private String pubTime;
    private String coverImg;
    private String coverImg_s;
    private String sharePoster;
    private LocalLifePostImageCallback localLifePostImageCallback;

    public ShareInfo() {
    }

    /** The first text that is not empty (the share picture, else the cover). */
    private static String firstOf(String... texts) {
        for (String text : texts) {
            if (!TextUtils.isEmpty(text)) {
                return text;
            }
        }
        return null;
    }

    /** An article's detail (article, photo set, video, audio ...). */
    public static ShareInfo getShareInfo(ArticleDetailResult detail) {
        ShareInfo info = new ShareInfo();
        info.id = detail.getId();
        info.type = detail.getContentType();
        info.shareTitle = detail.getTitle();
        info.shareSummary = detail.getDescription();
        info.shareUrl = detail.getUrl();
        info.sharePic = firstOf(detail.getMSharePic(), detail.getMCoverImg_s(), detail.getCoverImg());
        info.coverImg = firstOf(detail.getCoverImg(), detail.getMCoverImg_s());
        info.sharePoster = detail.getSharePoster();
        info.pubTime = detail.getPublishTime();
        info.author = detail.getAuthor();
        info.channelId = detail.getChannelId();
        info.channelName = detail.getChannelName();
        info.mListPattern = detail.getMListpattern();
        info.isCollect = detail.getIsCollect();
        return info;
    }

    /** A mini program opened in a web page (type 55): its name, introduction, link and icon. */
    public static ShareInfo getShareInfo(MPAppBean appBean) {
        ShareInfo info = new ShareInfo();
        info.type = 55;
        info.shareTitle = appBean.getAppName();
        info.shareSummary = appBean.getShareInfo();
        info.shareUrl = appBean.getShareUrl();
        info.sharePic = appBean.getIcon();
        info.miniIntroduction = appBean.getIntroduction();
        info.miniIcon = appBean.getIcon();
        return info;
    }

    /** A vote: its web page, under its title. */
    public static ShareInfo getShareInfo(VoteDetailResult detail) {
        ShareInfo info = new ShareInfo();
        info.id = detail.getId();
        info.type = 8;
        info.shareTitle = detail.getTitle();
        info.shareUrl = detail.getUrl();
        info.pubTime = detail.getPublishTime();
        return info;
    }

    /** A survey: its web page, under its title. */
    public static ShareInfo getShareInfo(SurveyDetailResult detail) {
        ShareInfo info = new ShareInfo();
        info.id = detail.getId();
        info.type = 9;
        info.shareTitle = detail.getTitle();
        info.shareUrl = detail.getUrl();
        info.pubTime = detail.getPublishTime();
        return info;
    }

    /** A sign-up: its web page, under its title. */
    public static ShareInfo getShareInfo(EntryDetailResult detail) {
        ShareInfo info = new ShareInfo();
        info.id = detail.getId();
        info.type = 10;
        info.shareTitle = detail.getTitle();
        info.shareUrl = detail.getUrl();
        info.pubTime = detail.getPublishTime();
        return info;
    }

    /** A news item's article part. */
    public static ShareInfo getShareInfo(NewsArticleBean article) {
        ShareInfo info = new ShareInfo();
        info.id = article.getId();
        info.type = article.getContentType();
        info.shareTitle = article.getTitle();
        info.shareSummary = article.getDescription();
        info.shareUrl = article.getUrl();
        info.sharePic = firstOf(article.getMSharePic(), article.getSharePic(), article.getMCoverImg_s(), article.getCoverImg());
        info.coverImg = firstOf(article.getCoverImg(), article.getMCoverImg_s());
        info.coverImg_s = article.getCoverImg_s();
        info.sharePoster = article.getSharePoster();
        info.pubTime = article.getPublishTime();
        info.author = article.getAuthor();
        info.channelId = article.getChannelId();
        info.channelName = article.getChannelName();
        info.mListPattern = article.getMListpattern();
        info.isCollect = article.getIsCollect();
        return info;
    }

    /** A news item's article part, shared from the given channel. */
    public static ShareInfo getShareInfo(String channelId, String channelName, NewsArticleBean article) {
        ShareInfo info = getShareInfo(article);
        info.channelId = channelId;
        info.channelName = channelName;
        return info;
    }

    /** A media account's content; its check state tells whether it may be shared yet. */
    public static ShareInfo getShareInfo(MediaBean media) {
        ShareInfo info = new ShareInfo();
        info.id = media.getId();
        info.type = media.getContentType();
        info.shareTitle = media.getTitle();
        info.shareSummary = media.getDescription();
        info.shareUrl = media.getUrl();
        info.sharePic = firstOf(media.getCoverImg_s(), media.getCoverImg());
        info.coverImg = media.getCoverImg();
        info.coverImg_s = media.getCoverImg_s();
        info.pubTime = media.getPublishTime();
        info.channelId = media.getChannelId();
        info.channelName = media.getChannelName();
        info.mediaId = media.getMediaId();
        info.mediaCheckState = media.getState();
        info.isCollect = media.getIsCollect();
        return info;
    }

    /** A topic (content type 6). */
    public static ShareInfo getShareInfo(TopicDetailResult topic) {
        ShareInfo info = new ShareInfo();
        info.id = topic.getId();
        info.type = 6;
        info.shareTitle = topic.getTitle();
        info.shareSummary = topic.getDescription();
        info.shareUrl = topic.getUrl();
        info.sharePic = topic.getMTopicLogo();
        info.coverImg = topic.getMTopicLogo();
        info.pubTime = topic.getPublishTime();
        info.isCollect = topic.getIsCollect();
        return info;
    }

    /** A radio or TV channel, or one of its programmes. */
    public static ShareInfo getShareInfo(RTFLiveBean live) {
        ShareInfo info = new ShareInfo();
        info.id = live.getId();
        info.type = live.getType();
        info.shareTitle = live.getTitle();
        info.shareUrl = firstOf(live.getShareUrl(), live.getUrl());
        info.sharePic = firstOf(live.getCoverImg_s(), live.getCoverImg());
        info.coverImg = live.getCoverImg();
        info.coverImg_s = live.getCoverImg_s();
        info.channelName = live.getChannelName();
        return info;
    }

    /** What a web page or a mini program asks to share. */
    public static ShareInfo getShareInfo(ShareData data) {
        ShareInfo info = new ShareInfo();
        info.shareTitle = data.getTitle();
        info.shareSummary = data.getDesc();
        info.shareUrl = data.getLink();
        info.sharePic = data.getImgUrl();
        return info;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    /**
     * The link without its query (the parameters the detail page adds), as a poster's QR code
     * holds it.
     */
    public String getRemoveDetailParamShareUrl() {
        if (TextUtils.isEmpty(shareUrl)) {
            return shareUrl;
        }
        int query = shareUrl.indexOf('?');
        return query < 0 ? shareUrl : shareUrl.substring(0, query);
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareSummary() {
        return shareSummary;
    }

    public void setShareSummary(String shareSummary) {
        this.shareSummary = shareSummary;
    }

    public String getSharePic() {
        return sharePic;
    }

    public void setSharePic(String sharePic) {
        this.sharePic = sharePic;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public int getmListPattern() {
        return mListPattern;
    }

    public void setmListPattern(int mListPattern) {
        this.mListPattern = mListPattern;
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

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public int getMediaCheckState() {
        return mediaCheckState;
    }

    public void setMediaCheckState(int mediaCheckState) {
        this.mediaCheckState = mediaCheckState;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getPubTime() {
        return pubTime;
    }

    public void setPubTime(String pubTime) {
        this.pubTime = pubTime;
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

    public String getSharePoster() {
        return sharePoster;
    }

    public void setSharePoster(String sharePoster) {
        this.sharePoster = sharePoster;
    }

    public LocalLifePostImageCallback getLocalLifePostImageCallback() {
        return localLifePostImageCallback;
    }

    public void setLocalLifePostImageCallback(LocalLifePostImageCallback localLifePostImageCallback) {
        this.localLifePostImageCallback = localLifePostImageCallback;
    }
}
