package com.fl.saas;

/** One row of the ad cache table (ad_cache_pool): a cached ad of a placement and its bid state. */
public class CacheEntry {
    public long id;
    public String placeId;
    public String reqId;
    /** Price in fen. */
    public int price;
    public long expireAt;
    /** The ad's data (stored encrypted). */
    public String payload;
    public long createdAt;
    public boolean canBid;
    public long bidAvailableAt;
    public int lossPrice;
    public int biddingFailedReason;
    public int biddingFailedReason2;
    /** The ad's state and bidding layer, as AdCachePool2 passes them on to AdFilter. */
    public int status;
    public int layerIndex;
    public int layerRank;
}
