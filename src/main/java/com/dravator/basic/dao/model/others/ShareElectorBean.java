package com.dravator.basic.dao.model.others;

import java.util.List;

/**
 * What a page asks to share (nativeShareElector), with the platforms to offer.
 */
public class ShareElectorBean {

    private String shareUrl;
    private String title;
    private String content;
    private String shareIconUrl;
    private List<Integer> shareType;

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getShareIconUrl() {
        return shareIconUrl;
    }

    public void setShareIconUrl(String shareIconUrl) {
        this.shareIconUrl = shareIconUrl;
    }

    public List<Integer> getShareType() {
        return shareType;
    }

    public void setShareType(List<Integer> shareType) {
        this.shareType = shareType;
    }
}
