package com.ex.videosdk.domain.dto;

/**
 * The outcome of a bid among the loaded ads: the winning price (scaled by one million, as the
 * adapters report it) and, for a loser, the reason code (1 a higher bid won).
 */
public class AdvBidNotification {
    private final Integer price;
    private final Integer reason;

    public AdvBidNotification(Integer price, Integer reason) {
        this.price = price;
        this.reason = reason;
    }

    public Integer getPrice() {
        return price;
    }

    public Integer getReason() {
        return reason;
    }
}
