package net.dravator.miniprogram.beans;

/**
 * What the share button shares. type 1 marks the mini program's own card, which also carries its
 * icon and introduction.
 */
public class MPShareInfo {
    public int type;
    public String shareTitle;
    public String shareSummary;
    public String shareUrl;
    public String sharePic;
    public String miniIcon;
    public String miniIntroduction;

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }
}
