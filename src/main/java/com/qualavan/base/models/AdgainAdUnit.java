package com.qualavan.base.models;

import android.text.TextUtils;

import com.qualavan.AdUnitSlot;
import com.qualavan.MacroCommon;
import com.qualavan.SessionManager;
import com.qualavan.api.AdRequest;
import com.qualavan.base.models.rtb.Bid;
import com.qualavan.base.models.rtb.ExtField;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * One ad the SDK has loaded, made from one bid of the ad reply. The ad service that fills it is not
 * rebuilt here: it holds its own id, the bid and the request it was loaded for, the settings
 * sent with the ad, keyed by name, the id of the download of its app, and the content, price and
 * display fields that the SDK's views and managers read (at their defaults until something sets
 * them).
 */
public class AdgainAdUnit implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String uuid = UUID.randomUUID().toString();
    private final HashMap<String, ExtField> settingMap = new HashMap<>();
    private long downloadId = -1;
    private final Bid ad;
    private final transient AdRequest adRequest;
    private transient SessionManager sessionManager;
    private final MacroCommon macroCommon = new MacroCommon();
    private final AdUnitSlot adConfig = new AdUnitSlot();

    private String title;
    private String image_url;
    private String video_url;
    private String videoThumbUrl;
    private String downloadUrl;
    private String deeplinkUrl;
    private String clickUrl;
    private String adSourceFilePath;
    private long appSize;
    /** 2 deeplink, 3 download, 4 mini program, anything else the landing page. */
    private int interactionType;
    private int subInteractionType;
    private Map<String, String> privacyMap;
    private int price;
    private float priceRatio = 1f;
    private boolean portrait = true;

    public int interPrice;
    public int priceType;
    public int subPrice;
    public int mcr;
    public String originJson;
    public int total;
    public int realTotal;
    public int index;
    public boolean showToMediaCallBack;
    public boolean hasShowed;
    public int skipTotalTime;
    public int delayShowSkip;
    public String skip2;
    public int clickStatus;
    public int ccr;
    public int ccm;
    public int rewardVideoMax = 60;
    public int closeStyle;
    /** The ad type it was loaded for: 2 interstitial, 5 reward (the codes of AdTypeNames). */
    public int adType;

    public AdgainAdUnit(Bid ad, AdRequest adRequest) {
        this.ad = ad;
        this.adRequest = adRequest;
    }

    public String getUuid() {
        return uuid;
    }

    public HashMap<String, ExtField> getSettingMap() {
        return settingMap;
    }

    public void setDownloadId(long downloadId) {
        this.downloadId = downloadId;
    }

    public Bid getAd() {
        return ad;
    }

    /** The bid's extra field of that name, or null. */
    public ExtField getExtra(String key) {
        return ad == null ? null : ad.extra.get(key);
    }

    public AdRequest getAdRequest() {
        return adRequest;
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }

    public void setSessionManager(SessionManager sessionManager) {
        this.sessionManager = sessionManager;
    }

    public MacroCommon getMacroCommon() {
        return macroCommon;
    }

    public AdUnitSlot getAdConfig() {
        return adConfig;
    }

    public String getTitle() {
        return title;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getVideo_url() {
        return video_url;
    }

    public String getVideoThumbUrl() {
        return videoThumbUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getDeeplinkUrl() {
        return deeplinkUrl;
    }

    /** The landing page. */
    public String getClickUrl() {
        return clickUrl;
    }

    public String getAdSourceFilePath() {
        return adSourceFilePath;
    }

    public long getAppSize() {
        return appSize;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public int getSubInteractionType() {
        return subInteractionType;
    }

    public Map<String, String> getPrivacyMap() {
        return privacyMap;
    }

    public int getPrice() {
        return price;
    }

    public float getPriceRatio() {
        return priceRatio;
    }

    /** A unit after the first, with a price type of 3..100, counts at that percentage. */
    public void setPriceRatio() {
        priceRatio = index > 0 && priceType > 2 && priceType <= 100 ? priceType / 100f : 1f;
    }

    public void setPortrait(boolean portrait) {
        this.portrait = portrait;
    }

    public boolean isVideoAd() {
        return !TextUtils.isEmpty(video_url);
    }

    public boolean isImageAd() {
        return !isVideoAd() && !TextUtils.isEmpty(image_url);
    }

    /** Valid while it has something to show. */
    public boolean isValid() {
        return isVideoAd() || isImageAd();
    }

    public boolean downloadInteractionType() {
        return interactionType == 3;
    }

    public boolean interType() {
        return adType == 2;
    }

    public boolean rewardType() {
        return adType == 5;
    }

    /** Resolves the macros known so far in the unit's links; the others stay for later. */
    public void initMacroKeys() {
        downloadUrl = macroCommon.resolve(downloadUrl);
        deeplinkUrl = macroCommon.resolve(deeplinkUrl);
    }

    /** Called when the unit is shown together with the others in the list. */
    public void updateMultiMacroKeys(List<AdgainAdUnit> units) {
        initMacroKeys();
    }
}
