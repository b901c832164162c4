package org.telrarix.ad.sdk.vo;

/** What the app learns of a loaded ad: its id, title and price (in fen). */
public class AdInfo {
    private final String adId;
    private final String title;
    private final Integer price;

    public AdInfo(String adId, String title, Integer price) {
        this.adId = adId;
        this.title = title;
        this.price = price;
    }

    public String getAdId() {
        return adId;
    }

    public String getTitle() {
        return title;
    }

    /** The bid price in fen; 0 when the ad carries none. */
    public Integer getPrice() {
        return price == null ? 0 : price;
    }
}
