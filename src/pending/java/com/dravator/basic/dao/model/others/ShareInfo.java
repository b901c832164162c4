package com.dravator.basic.dao.model.others;

import android.graphics.Bitmap;
import android.text.TextUtils;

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
}
