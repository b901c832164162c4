package com.dravator.basic.dao.model.response.live;

/**
 * A gift sent in a live room, as its chat shows it: who sent how many of which gift.
 */
public class GiftRecordEntity {

    private String username;
    private String giftName;
    private int giftCount;
    private String presentIcon;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public int getGiftCount() {
        return giftCount;
    }

    public void setGiftCount(int giftCount) {
        this.giftCount = giftCount;
    }

    public String getPresentIcon() {
        return presentIcon;
    }

    public void setPresentIcon(String presentIcon) {
        this.presentIcon = presentIcon;
    }
}
