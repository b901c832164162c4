/*
 * Holds one ad source's configuration, bidding data, creative content and tracking state as a
 * serializable bean with mostly public, defaulted fields. Pricing flows from getBasePrice, which
 * prefers a positive cpm over basePrice, to getPrice, which swaps in maxPrice while the private
 * skipped flag is true. Only updateFilterState computes that flag, from AdFilter, ConfigManager
 * and the bidding fields, so price reads before that call see the base price. The private position
 * and flagged values are written through setPosition and setFlagged, and read through
 * getAdPosition and isFlagged.
 */
package com.fl.saas;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Default Java serialization writes every non-transient field, so the nested types and list fields
 * held here must be serializable for a copy to work.
 */
public class AdSource2 implements Serializable {
    public int rewardAmount;
    public int maxPrice;
    public int biddingCode;
    public String biddingKey;
    public int bidLevel;
    public String appKey;
    public String sourceType;
    public String appPackage;
    public int sourceId;
    public String appName;
    public int adxType;
    /**
     * Written by setPosition from a numeric code; getAdPosition substitutes FLOAT_TOP_RIGHT while
     * this is null.
     */
    private AdPosition position;
    public String adxFlag;
    public int weight;
    public int priorityLevel;
    public int minBid;
    public int bidRank;
    public int bidTimeout;
    public int retainCode;
    public int tryCount;
    public int skipType;
    public int downloadType;
    public AdDetail adDetail;
    public int seqNo;
    public int lockState;
    public int seqTotal;
    public int showCount;
    public float ecpmRate;
    public int clickLimit;
    public float ctrRate;
    public long lastClickTime;
    public int skipLimit;
    public long loadTime;
    public int playCount;
    public long cacheTime;
    public int loopCount;
    public long createTime;
    public String channelId;
    public long lastShowTime;
    public int basePrice;
    public int groupSize;
    public long updateTime;
    public int cpm;
    public int floorPrice;
    /**
     * These three transient fields are skipped by serialization, so a deserialized copy has a null
     * sessionId and zero request times.
     */
    public transient String sessionId;
    public transient long requestStartTime;
    public transient long requestEndTime;
    public int adCount;
    public long expireTime;
    public double ecpmValue;
    public String token;
    public double rate;
    public AdExtra extra;
    public long ttl;
    public String bidId;
    public long expireBase;
    public int pendingCount;
    public int tagCode;
    public String title;
    public int displaySlot;
    public String desc;
    public int limitCount;
    public int retainLevel;
    public int biddingType;
    public int adId = 0;
    public String adName = "";
    public String platform = "";
    public String reqId = "";
    public String placeName = "";
    public String placeId = "";
    public String note = "";
    public int dupCount = 0;
    public int loadTimes = 0;
    public String adDesc = "";
    public String trackIdText = "";
    public boolean isReady = false;
    /**
     * Written only by setFlagged; it is true when the flag string equals "A".
     */
    private boolean flagged = false;
    public String styleCode = "S";
    public int clickCount = 0;
    public int loadLimit = 50;
    /**
     * With this default of 50, the loadCount > 0 test in isRewardVideo passes unless the field is
     * set to zero or below.
     */
    public int loadCount = 50;
    public String adTypeName = "广告";
    public String adTag = "";
    public long lastFill = 0L;
    public String sourceName = "";
    public int idxCode = -1;
    public String ctrText = "0";
    public String dataTag = "";
    public String dataGroup = "";
    public String cacheMode = "";
    public int showType = 1;
    public int reportCount = 0;
    public int winCount = 0;
    public int lossCount = 0;
    public int errorCount = 0;
    public int retryCount = 0;
    public boolean isAutoPlay = false;
    public boolean isMute = false;
    public int playTime = 0;
    public int startIndex = 0;
    public int endIndex = 0;
    public boolean isCached = false;
    public int curIndex = 0;
    public int pageIndex = 1;
    public String buttonText = "";
    public String videoUrl = "";
    public String iconUrl = "";
    public String imageUrl = "";
    public String brandName = "";
    public String brandLogo = "";
    public String shopName = "";
    public String shopLogo = "";
    public String appIcon = "";
    public String appVersion = "";
    public String materialUrl = "";
    public String callUrl = "";
    public String dataUrl = "";
    public String ruleUrl = "";
    public String reportUrl = "";
    public int flagType = 0;
    public int sortIndex = 0;
    public int displayModeCode = 0;
    public int autoPlayDelay = 0;
    public int hostLevel = 0;
    /**
     * The tracking URL lists start as empty ArrayLists, so they are non-null until reassigned;
     * they are raw List types, so their elements are untyped.
     */
    public List clickUrls = new ArrayList<>();
    public List impUrls = new ArrayList<>();
    public List closeUrls = new ArrayList<>();
    public List videoStartUrls = new ArrayList<>();
    public List videoEndUrls = new ArrayList<>();
    public List errorUrls = new ArrayList<>();
    public List dlUrls = new ArrayList<>();
    public List installUrls = new ArrayList<>();
    public List deepUrls = new ArrayList<>();
    public List jumpUrls = new ArrayList<>();
    public List pvUrls = new ArrayList<>();
    public List viewUrls = new ArrayList<>();
    public List dpUrls = new ArrayList<>();
    public List reportUrls = new ArrayList<>();
    public List exposeUrls = new ArrayList<>();
    public List adxUrls = new ArrayList<>();
    public List tkUrls = new ArrayList<>();
    public List extUrls = new ArrayList<>();
    public List rateUrls = new ArrayList<>();
    public List tagUrls = new ArrayList<>();
    public List winUrls = new ArrayList<>();
    public List lossUrls = new ArrayList<>();
    public List adUrls = new ArrayList<>();
    public List imgUrls = new ArrayList<>();
    public List flowUrls = new ArrayList<>();
    public String keyword = "";
    public int playLimit = 1;
    public String categoryId = "";
    public String mediaId = "";
    public String siteId = "";
    public String dataType = "2";
    public String groupKey = "";
    public int cacheSeconds = 1800;
    /**
     * The codes from auditCode to openCode start at -999 rather than 0, so a zero here is a value
     * that was assigned, not the default.
     */
    public int auditCode = -999;
    public int visitCount = -999;
    public int errorCode = -999;
    public int renderCode = -999;
    public int showCode = -999;
    public int clickCode = -999;
    public int closeCode = -999;
    public int rewardCode = -999;
    public int downloadCode = -999;
    public int installCode = -999;
    public int openCode = -999;
    public int payType = 0;
    public int tagWeight = 0;
    public int sortKey = 0;
    public int seqType = 1;
    public int fallbackLevel = 0;
    public int maxShowCount = 1;
    public int maxClickCount = 1;
    public int maxLoadCount = 1;
    public int cacheCount = 0;
    public boolean enabled = true;
    public int adLevel = 0;
    public int adStatus = 0;
    public ShowAnimation animation = ShowAnimation.NORMAL;
    public int successRate = 100;
    public String version = "1";
    public String apiVersion = "2";
    public int layerOrder = 1;
    public int groupIndex = 1;
    /**
     * Set only by updateFilterState; while it is true, getPrice returns maxPrice instead of the
     * base price.
     */
    private boolean skipped = false;
    public int status;
    public int layerIndex;
    public int layerRank;
    public int bidLifeTime;
    public int effectTime;
    public long responseTime;
    public long saveTime;
    public long expireAt;
    public String cacheJson;
    public String resultData;
    public String resultDetail;
    public int prepareCode = 1;
    public int filterFlag = 0;
    public int trialCount = 0;
    public int fallbackCount = 0;
    public int limitCode = 0;
    public int extCode = 0;
    public int flagCode = 0;
    public int shopId = 0;
    public int dataCount = 0;
    public int dataFlag = 0;
    public int skipCount = 0;
    public int skipRate = 0;
    public int lockCount = 0;
    public boolean exposed = false;
    public int errorCodeNoAd = 102;
    public int errorCodeTimeout = 40001;

    /**
     * True only when flagType is exactly 1, so the default 0 means not preferred.
     */
    public boolean isPreferred() {
        return this.flagType == 1;
    }

    /**
     * Needs filterFlag equal to 1 and a positive trialCount; with both at their default of 0 it
     * returns false.
     */
    public boolean isTrialAvailable() {
        return this.filterFlag == 1 && this.trialCount > 0;
    }

    public int getSortIndex() {
        return this.sortIndex;
    }

    /**
     * Example: cpm 100, basePrice 80, maxPrice 150 gives 100 until updateFilterState sets skipped,
     * and 150 afterwards. Unlike the base path, maxPrice is not clamped at zero here.
     */
    public int getPrice() {
        int base = getBasePrice();
        return isSkipped() ? this.maxPrice : base;
    }

    /**
     * Never returns null: a missing setPosition call, or a null from AdPosition.fromCode, falls
     * back to FLOAT_TOP_RIGHT.
     */
    public AdPosition getAdPosition() {
        if (this.position == null) {
            return AdPosition.FLOAT_TOP_RIGHT;
        }
        return this.position;
    }

    public int getWeight() {
        return this.weight;
    }

    /**
     * The clamp only matters on the maxPrice path, because getBasePrice is already non-negative.
     */
    public int getNonNegativePrice() {
        return Math.max(0, getPrice());
    }

    /**
     * Returns the numeric sourceId, not the sourceType string field.
     */
    public int getSourceType() {
        return this.sourceId;
    }

    public int getLoadCount() {
        return this.loadCount;
    }

    /**
     * Maps displayModeCode through DisplayMode.fromCode on every call, so the result follows later
     * changes to the field.
     */
    public DisplayMode getDisplayMode() {
        return DisplayMode.fromCode(this.displayModeCode);
    }

    /**
     * A positive cpm wins; otherwise basePrice is used, and both paths clamp at zero. For example,
     * cpm 0 with basePrice -5 gives 0, and cpm 120 with basePrice 80 gives 120.
     */
    public int getBasePrice() {
        if (this.cpm <= 0) {
            return Math.max(0, this.basePrice);
        }
        return Math.max(0, this.cpm);
    }

    // The bidding price replaces the base price only when a bidding offer is present and higher.
    public void updateFilterState() {
        String key = placeId;
        // All five tests must pass for skipped to be true: AdFilter does not filter placeId with
        // biddingKey and biddingCode, biddingType is 1, biddingKey is non-empty, maxPrice is above
        // cpm, and getMode() is 1. The && operator stops at the first false, so AdFilter is always
        // asked but the mode is read only if the earlier tests pass. Because the flag is
        // recomputed on each call, a later call can also clear it. Example: cpm 100 and maxPrice
        // 150 with the other tests passing gives true; maxPrice 100 gives false.
        this.skipped = !AdFilter.getInstance().isFiltered(key, biddingKey, biddingCode)
                && biddingType == 1
                && !TextUtils.isEmpty(biddingKey)
                && maxPrice > cpm
                && ConfigManager.getMode() == 1;
    }

    public boolean isAdxSource() {
        // A null adxFlag gives false; otherwise only an exact, case-sensitive "A" gives true.
        if (adxFlag != null) {
            return "A".equals(adxFlag);
        }
        return false;
    }

    public boolean isFlagged() {
        return this.flagged;
    }

    public boolean isLocked() {
        // Locked only when lockState is exactly 1.
        return this.lockState == 1;
    }

    public boolean isAdxEnabled() {
        // TextUtils.equals is null-safe, so a null sourceType gives false instead of throwing.
        return TextUtils.equals("A", sourceType);
    }

    public boolean isAdxOnly() {
        return TextUtils.equals(sourceType, "A");
    }

    public boolean isRewardVideo() {
        // Needs sourceType "A", sourceId 8 and a positive loadCount; given loadCount's default of
        // 50, usually only the first two tests decide.
        return "A".equals(sourceType) && sourceId == 8 && loadCount > 0;
    }

    public boolean isSkipped() {
        return skipped;
    }

    public boolean isNativeSource() {
        // Same sourceType test as isRewardVideo, but with sourceId 2 and no loadCount check.
        return "A".equals(sourceType) && sourceId == 2;
    }

    public boolean isStyleA() {
        return TextUtils.equals(styleCode, "A");
    }

    public boolean isPrepareEnabled() {
        return prepareCode == 1;
    }

    public void setPosition(int code) {
        // Stores whatever AdPosition.fromCode returns; if that is null, getAdPosition supplies the
        // fallback.
        this.position = AdPosition.fromCode(code);
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public void setFlagged(String flag) {
        // A null flag or any value other than "A" sets the flag to false, so each call overwrites
        // an earlier true.
        this.flagged = TextUtils.equals(flag, "A");
    }

    @Override
    public String toString() {
        // Uses getPrice(), so the printed price depends on whether updateFilterState has already
        // set skipped.
        return "AdSource{" +
                "adv_id=" + adId +
                ", req_id='" + reqId + '\'' +
                ", track_id='" + trackIdText + '\'' +
                ", price=" + getPrice() + '}';
    }

    /**
     * Serializable so it can be written along with AdDetail and NetworkInfo2 when the outer bean
     * is serialized.
     */
    public static class BidInfo implements Serializable {
        public String bidId;
        public int bidCount;
        public int bidPrice;
    }

    /**
     * The animation field defaults to NORMAL; enum constants are serialized by name.
     */
    public enum ShowAnimation {
        NORMAL, SHAKE, SLIDE;
    }

    public static class NetworkInfo2 implements Serializable {
        public String remark;
        public int status;
        public int type;
        public int priority;
        public long updateTime;
        public BidInfo bidInfo;
        public String name;
    }

    public static class AdDetail implements Serializable {
        public String desc;
        public int type;
        public String iconUrl;
        public String title;
        public String imageUrl;
        public String action;
        public NetworkInfo2 network;
        /**
         * Unlike the outer lists, tags has no initializer and stays null until assigned.
         */
        public List tags;
        public BidInfo bidInfo;
    }

    public static class AdExtra implements Serializable {
        /**
         * All four texts default to empty strings, so they are non-null until reassigned.
         */
        public String text1 = "";
        public String text2 = "";
        public String text3 = "";
        public String text4 = "";
    }
}
