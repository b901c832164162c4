package com.ex.videosdk.domain.dto;

/**
 * The outcome of a bid among the loaded ads, as each adapter is told it: the winning price (scaled
 * as the adapters report it), the reason (0 won; bit 8 lost on price), the winner's ad platform,
 * the highest price bid (the winner's) and the highest price among the losers (0 with none).
 */
public class AdvBidNotification {
    private final Integer price;
    private final Integer reason;
    private final Integer adPlatform;
    private final Integer maxPrice;
    private final Integer lossMaxPrice;

    public AdvBidNotification(Integer price, Integer reason, Integer adPlatform, Integer maxPrice, Integer lossMaxPrice) {
        this.price = price;
        this.reason = reason;
        this.adPlatform = adPlatform;
        this.maxPrice = maxPrice;
        this.lossMaxPrice = lossMaxPrice;
    }

    public Integer getPrice() {
        return price;
    }

    public Integer getReason() {
        return reason;
    }

    public Integer getAdPlatform() {
        return adPlatform;
    }

    public Integer getMaxPrice() {
        return maxPrice;
    }

    public Integer getLossMaxPrice() {
        return lossMaxPrice;
    }
}
