package com.yd.saas.common.saas.bean;

/**
 * One network slot of an ad position, as the host's config names it: the network's app id and key,
 * the slot ("tagid"), prices in fen, and how it bids.
 */
public class AdSource {
    public String app_id;
    public String app_key;
    /** The network's slot id. */
    public String tagid;
    /** The server-side bid's token, for an SDK bid. */
    public String token;
    /** The network's buyer id or SDK token sent with a server-side bid request. */
    public String buyer_id;
    /** Bids through the network SDK's token (server side). */
    public boolean isSDKBidAd;
    /** The network tells its price on the client. */
    public boolean isC2SBidAd;
    public int price;
    public int bidfloor;
    /** Self-rendered reward video: 0 reward on play time, else on click. */
    public int rd_type;
    public int rd_countdown;
    public int rd_click_time;
    public int rd_skip_time;
    /** When the ad was shown (ms), and how long after that the app went to the background. */
    public long showTime;
    public long distanceFromShowTime;
}
