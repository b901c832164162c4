/*
 * Holds the app's site theme and site settings as one process-wide object, reached through
 * getInstance and built lazily by the holder class. On creation it restores the saved mode info
 * and the theme JSON from SharedPreferences via SpUtils, falls back to the bundled apptpl.json
 * asset, and reads back the privacy statement URL. Other code pushes site data in through the
 * setters. The getters turn the theme (mAppTheme), the style data (appStyle) and the mode info
 * (modeInfo) into flags, colours, style numbers and URLs, many of them with a default when the
 * data is absent. A subset of the fields can also travel through a Parcel.
 */
package com.dravator.basic.dao.appConfig;

import android.content.Context;
import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ColorUtils;
import com.dravator.basic.common.R;
import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.common.utils.DensityUtils;
import com.dravator.basic.common.utils.GrayscaleManager;
import com.dravator.basic.common.utils.AppContextProvider;
import com.dravator.basic.common.utils.DateFormatUtils;
import com.dravator.basic.common.utils.ItemDividerUtils;
import com.dravator.basic.common.utils.LogUtils2;
import com.dravator.basic.common.utils.ManifestMetaUtils;
import com.dravator.basic.common.utils.SpUtils;
import com.dravator.basic.dao.model.response.config.AppTheme;
import com.dravator.basic.dao.model.response.main.AppExtendConfigInfo;
import com.dravator.basic.dao.model.response.main.AppMicroData;
import com.dravator.basic.dao.model.response.main.AppStyleData;
import com.dravator.basic.dao.model.response.main.ChannelJson;
import com.dravator.basic.dao.model.response.main.ExpandInfoResponse;
import com.dravator.basic.dao.model.response.main.PersonalCenterConfig;
import com.dravator.basic.dao.model.response.main.TopNewsInfo;

import java.io.File;
import java.util.List;

import api.ApiUrls;
import json.JsonUtils2;
import app.helper.SiteConfig;

public class AppThemeInstance implements Parcelable {

    private static final String TAG = "AppThemeInstance";
    /**
     * Bundled asset that initAppTheme reads when neither saved theme key holds anything.
     */
    private static final String CONFIG_ASSET_PATH = "apptpl.json";
    public static final String APP_MODE = "app_mode";
    /**
     * SharedPreferences key for the JSON of the saved mode info, written by saveModeInfo and read
     * by loadModeInfo.
     */
    public static final String APP_MODE_LAST = "app_mode_last";
    public static final String AGREEMENT_URL = "agreementUrl";
    /**
     * In initAppTheme, APP_THEME is read as a pending theme and APP_THEME_LAST as the adopted one;
     * both are cleared when the app version code changes.
     */
    public static final String APP_THEME = "APP_THEME";
    public static final String APP_THEME_LAST = "APP_THEME_LAST";
    public static final String PRIVACY_STATEMENT_URL = "PRIVACY_STATEMENT_URL";
    /**
     * Stored app version code; initAppTheme compares it with the installed code, and a mismatch
     * wipes both saved themes.
     */
    private static final String APP_VERSION_CODE = "app_version_code";
    /**
     * Static, so all instances share it; only the private constructor sets it, not the Parcel
     * constructor, and SpUtils and ContextCompat calls read it.
     */
    private static Context mContext;

    /**
     * Rebuilds an instance through the Parcel constructor, which neither sets mContext nor calls
     * init.
     */
    public static final Parcelable.Creator<AppThemeInstance> CREATOR = new Parcelable.Creator<AppThemeInstance>() {
        @Override
        public AppThemeInstance createFromParcel(Parcel in) {
            return new AppThemeInstance(in);
        }

        @Override
        public AppThemeInstance[] newArray(int size) {
            return new AppThemeInstance[size];
        }
    };

    private boolean hasSiteInfo;

    public void setHasSiteInfo(boolean hasSiteInfo) {
        this.hasSiteInfo = hasSiteInfo;
    }

    private AppExtendConfigInfo extendConfigInfo;

    private AppStyleData appStyle;

    public void setAppStyle(AppStyleData appStyle) {
        this.appStyle = appStyle;
    }

    public int getLeaderStyle() {
        return appStyle == null ? 0 : appStyle.getLeaderStyle();
    }

    /**
     * True only when site option 43 is on, topNewsInfo has been set and its
     * enableSystemSecurityProtection value is exactly 1; any other value, or a null topNewsInfo,
     * gives false.
     */
    public boolean isSystemSecurityProtectionEnabled() {
        if (SiteConfig.isSiteOption43()) {
            TopNewsInfo topNewsInfo = getTopNewsInfo();
            if (topNewsInfo != null) {
                return topNewsInfo.getEnableSystemSecurityProtection() == 1;
            }
        }
        return false;
    }

    private List<String> openMarket;
    private String description;
    private int payAbility;
    private String lesseeId;
    private String siteInfoId;
    private String siteInfoName;
    private int reporterCardStyle;
    private int isAndriodStoreCheck;
    private String siteVersion;
    public String objectStorage;
    private TopNewsInfo topNewsInfo;
    private String carouselThemeColor;
    private String darkMode;
    private ExpandInfoResponse modeInfo;
    private AppTheme mAppTheme;
    /**
     * Starts true and stays true unless initAppTheme had to load the theme from the bundled asset.
     */
    private boolean hasUpdated = true;
    private String privacyStatementUrl;
    private String agreementUrl;
    private int isOpenPaiPai;
    private String securityCenter;
    private long siteStaticVersion;
    private String logo;
    private String defaultShareDesc;

    private List<ChannelJson> channelsJson;

    private int isOpenLive;

    private String adJsonPath;
    private String versionJsonPath;
    private String ejectJsonPath;
    private String floatJsonPath;

    private boolean interceptNewsProperty;

    // 小程序列表
    private List<AppMicroData> microAppList;
    private String downloadUrl;

    /**
     * True only when the store check flag is non-zero, siteVersion equals the installed version
     * name, and openMarket contains the manifest meta value UMENG_CHANNEL; a null openMarket gives
     * false. For example, siteVersion "2.1.0", installed "2.1.0" and a channel in the list give
     * true, while installed "2.1.1" gives false.
     */
    public boolean checkStoreMarket(Context context) {
        if (isAndriodStoreCheck == 0) {
            return false;
        }
        String storeVersionCode = AppContextProvider.getVersionName(context);
        final String umengChannel = ManifestMetaUtils.getMetaData("UMENG_CHANNEL");

        boolean flag = TextUtils.equals(siteVersion, storeVersionCode) && (openMarket != null ? openMarket.contains(umengChannel) : false);

        return flag;
    }

    /**
     * 是否需要加载引导页
     */
    public boolean isOpenGuide() {
        return mAppTheme.getIsOpenGuide() == 1;
    }

    public boolean isOpenPaiPai() {
        return isOpenPaiPai == 1;
    }

    public boolean isOpenVideoRecommend() {
        return appStyle != null && appStyle.getOpenVideoRecommend() == 1;
    }

    public List<String> getGuidePageImg() {
        return mAppTheme.getGuidePageImg();
    }

    public void setObjectStorage(String objectStorage) {
        this.objectStorage = objectStorage;
    }

    public boolean isBannerShowStyle() {
        return appStyle != null && appStyle.getBannerShowStyle() == 1;
    }

    /**
     * When no app context is available yet, init is skipped, so mAppTheme stays null and getters
     * that dereference it throw NullPointerException.
     */
    private AppThemeInstance() {
        mContext = AppContextProvider.getAppContext();
        if (mContext != null) {
            LogUtils2.info(TAG, "initData ");
            init();
        }
    }

    /**
     * The JVM initialises this class on the first call to getInstance, so the singleton is built
     * lazily and only once; the field is public and not final.
     */
    public static class AppThemeHolder {
        public static AppThemeInstance instance = new AppThemeInstance();

        public static AppThemeInstance getInstance() {
            return instance;
        }
    }

    public static final AppThemeInstance getInstance() {
        return AppThemeHolder.getInstance();
    }

    public void init() {
        // Runs loadModeInfo, then initAppTheme, then restores the privacy URL; the agreement URL
        // is not restored here and stays null until setAgreementUrl is called.
        loadModeInfo();
        initAppTheme();
        privacyStatementUrl = SpUtils.getString(mContext, PRIVACY_STATEMENT_URL);
    }

    /**
     * A null argument gives 0. With isExpire 1, darkMode applies only while the current
     * epoch-millisecond time lies in [startTime, endTime], both ends inclusive: start 1000, end
     * 2000 and now 2000 return darkMode, and now 2001 returns 0. With isExpire 0 it always
     * applies, and any other isExpire value gives 0.
     */
    public int resolveDarkMode(ExpandInfoResponse data) {
        if (data != null) {
            if (data.getIsExpire() == 1) {
                long now = System.currentTimeMillis();
                long activedStart = data.getStartTime();
                long activedEnd = data.getEndTime();
                if (now >= activedStart && now <= activedEnd) {
                    return data.getDarkMode();
                }
            } else if (data.getIsExpire() == 0) {
                return data.getDarkMode();
            }
        }
        return 0;
    }

    public int getDarkMode() {
        return resolveDarkMode(modeInfo);
    }

    public boolean isFestiveMode() {
        return FESTIVE_MODE == getDarkMode();
    }

    public boolean isBlueMode() {
        return BLUE == getDarkMode();
    }

    /**
     * A white top bar: the blue-white or red-white theme colour.
     */
    public boolean isWhiteTheme() {
        int colorType = getThemeColorType();
        return colorType == BLUE_WHITE || colorType == RED_WHITE;
    }

    public boolean isSolemnMode() {
        return SOLEMN_MODE == getDarkMode();
    }

    public boolean isSolemnHomeMode() {
        return SOLEMN_HOME_MODE == getDarkMode();
    }

    public void setLesseeId(String lesseeId) {
        this.lesseeId = lesseeId;
    }

    public String getLesseeId() {
        return lesseeId;
    }

    /**
     * 是否隐藏短信登录
     *
     * @return true 隐藏  false 不隐藏
     */
    public boolean isHideSmsLogin() {
        // Reads modeInfo directly with no null check, unlike the other getters.
        return modeInfo.isHideSmsLogin();
    }

    /**
     * 新闻列表阅读数
     */
    public int getShowNewsListReadCount() {
        return appStyle == null ? 0 : appStyle.getShowNewsListReadCount();
    }

    /**
     * Whether the top bar takes the theme's own colours instead of white.
     */
    public boolean isTopNavCustomColor() {
        return appStyle != null && appStyle.getTopNavCustomColor() == 1;
    }

    /**
     * Whether the home channel bar uses dark text and icons.
     */
    public boolean isHomeTitleChannelDarkColor() {
        return appStyle != null && appStyle.getHomeTitleChannelDarkColor() == 1;
    }

    /**
     * The style of the point under the selected channel; 0 is the plain point.
     */
    public int getIndicatorPointStyle() {
        return appStyle == null ? 0 : appStyle.getIndicatorPointStyle();
    }

    /**
     * 是否显示区域
     */
    public boolean isShowRegion() {
        return appStyle != null && appStyle.getShowRegion() == 1;
    }

    /**
     * 获取区域层级
     */
    public int getRegionLevel() {
        return appStyle == null ? 0 : appStyle.getRegionLevel();
    }

    /**
     * 是否开启置灰模式
     */
    public boolean isGrayModeOn() {
        return GrayscaleManager.getInstance().isPageGrayEnabled();
    }

    /**
     * 首页标题栏--标签栏--背景色
     */
    public int getHomeTitleChannelColor() {
        // Falls back to a freshly built AppStyleData when appStyle is unset, so the colour comes
        // from that object's default.
        AppStyleData data = appStyle == null ? new AppStyleData() : appStyle;
        String str = data.getHomeTitleChannelBackground();
        // An empty string gives 0. A string Color.parseColor rejects is caught and also gives 0,
        // so 0 means no colour here. For example "#FF0000" gives 0xFFFF0000.
        if (!TextUtils.isEmpty(str)) {
            int color = 0;
            try {
                color = Color.parseColor(str);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return color;
        }
        return 0;
    }

    public boolean hasSyChannel() {
        // The open flag is compared as the string "1", and the channel list must be non-null and
        // non-empty.
        if (topNewsInfo != null && TextUtils.equals(topNewsInfo.getSyIsOpen(), "1")) {
            List<TopNewsInfo.SyChannelBean> syChannels = topNewsInfo.getSyChannel();
            return syChannels != null && !syChannels.isEmpty();
        }
        return false;
    }

    /** The first channel's top news block has the red style (site option topNewsRedStyle). */
    public boolean isTopNewsRedStyle() {
        com.google.gson.JsonObject options = mAppTheme == null ? null : mAppTheme.getOptions();
        // Reads the boolean site option topNewsRedStyle; a null theme, null options or a missing
        // key give false.
        return options != null && options.has("topNewsRedStyle") && options.get("topNewsRedStyle").getAsBoolean();
    }

    /**
     * 首页顶部轮播设置
     */
    public int getHomePageSpecialCarouselSetting() {
        return appStyle == null ? 0 : appStyle.getHomePageSpecialCarouselSetting();
    }

    /**
     * 首页标题栏--标签栏样式，部分站点固定返回 -3
     */
    public int getHomeTitleChannelStyle() {
        // Returns the style from appStyle (0 when unset) only when none of the site flags applies.
        // A festive-channel site passes only while festive mode is active; any other listed flag
        // forces -3.
        if (!SiteConfig.isFixedHomeTitleSite() && !SiteConfig.isFixedChannelBarSite()
                && !SiteConfig.isCustomHomeHeaderSite() && !SiteConfig.isSimpleHomeHeaderSite()
                && !SiteConfig.isLegacyHomeSite() && (!SiteConfig.isFestiveChannelStyleSite() || isFestiveMode())
                && !SiteConfig.isPlainNavSite() && !SiteConfig.isNoChannelStyleSite()) {
            return appStyle == null ? 0 : appStyle.getHomeTitleChannelStyle();
        }
        return -3;
    }

    public int getTopicDetailStyle() {
        return appStyle == null ? 0 : appStyle.getTopicDetailStyle();
    }

    /**
     * 直播图片样式
     */
    public int getLivePreviewStyle() {
        // Defaults to 1 when appStyle is unset, unlike the neighbouring style getters, which
        // default to 0.
        return appStyle == null ? 1 : appStyle.getLivePreviewStyle();
    }

    public int getTfs1() {
        return appStyle == null ? 0 : appStyle.getTfs1();
    }

    /**
     * 横视频频道样式
     */
    public int getHorizontalVideoChannelStyle() {
        return appStyle == null ? 0 : appStyle.getHorizontalVideoChannelStyle();
    }

    /**
     * 电台频道样式
     */
    public int getRadioChannelStyle() {
        return appStyle == null ? 0 : appStyle.getRadioChannelStyle();
    }

    public int getCarouselType() {
        // A carouselType key in the AppConfigManager config overrides the theme's own value; the
        // config is fetched again for the read.
        boolean has = AppConfigManager.getInstance().getConfig().has("carouselType");
        if (has) {
            return AppConfigManager.getInstance().getConfig().get("carouselType").getAsInt();
        }
        return mAppTheme.getCarouselType();
    }

    public boolean isBlueOrFestive() {
        return isBlueMode() || isFestiveMode();
    }

    /**
     * 是否使用圆角图片
     */
    public boolean isImageRadian() {
        return mAppTheme.getImageRadian() == 1;
    }

    public void setTopNewsInfo(TopNewsInfo bean) {
        this.topNewsInfo = bean;
    }


    public TopNewsInfo getTopNewsInfo() {
        return topNewsInfo;
    }

    public void setOpenMarket(List<String> openMarket) {
        this.openMarket = openMarket;
    }

    public String getShareAppId() {
        return getAppTheme().getShareAppId();
    }

    public String getLogo() {
        return logo;
    }

    /**
     * Same test as isWhiteTheme: true only for the blue-white and red-white codes.
     */
    public boolean hasWhiteBackground() {
        int themeIndex = getThemeColorType();
        if (themeIndex == AppThemeInstance.BLUE_WHITE || themeIndex == AppThemeInstance.RED_WHITE) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isBlueOrSolemnHome() {
        int themeIndex = getThemeColorType();
        if (themeIndex == AppThemeInstance.BLUE_WHITE || themeIndex == AppThemeInstance.SOLEMN_MODE) {
            return true;
        } else {
            return false;
        }
    }

    public void setFloatJsonPath(String floatJsonPath) {
        this.floatJsonPath = floatJsonPath;
    }

    public String getDetailVoicePlay() {
        return mAppTheme.getStyle().getRft().getDetailVoicePlay();
    }

    public String getSearchFontColor() {
        // Prefers the news-list match font colour when non-empty, otherwise uses the top-nav
        // search font colour; every step of the chain must be non-null.
        if (!TextUtils.isEmpty(mAppTheme.getStyle().getNewsList().getEsMatchFont())) {
            return mAppTheme.getStyle().getNewsList().getEsMatchFont();
        }

        return mAppTheme.getStyle().getTopNav().getSearchFontColor();
    }

    public void setPrivacyStatementUrl(String privacyStatementUrl) {
        // Persists and stores the URL only when it is non-null and differs from the current value;
        // null is ignored, so it cannot clear a stored URL.
        if (privacyStatementUrl != null && !privacyStatementUrl.equals(this.privacyStatementUrl)) {
            SpUtils.putString(mContext, PRIVACY_STATEMENT_URL, privacyStatementUrl);
            this.privacyStatementUrl = privacyStatementUrl;
        }
    }

    public void setAgreementUrl(String agreementUrl) {
        // Same rule as setPrivacyStatementUrl, but saved under AGREEMENT_URL, which init does not
        // read back.
        if (agreementUrl != null && !agreementUrl.equals(this.agreementUrl)) {
            SpUtils.putString(mContext, AGREEMENT_URL, agreementUrl);
            this.agreementUrl = agreementUrl;
        }
    }

    public void setIsOpenPaiPai(int isOpenPaiPai) {
        this.isOpenPaiPai = isOpenPaiPai;
    }

    public void setSiteStaticVersion(long siteStaticVersion) {
        this.siteStaticVersion = siteStaticVersion;
    }

    public void setChannelsJson(List<ChannelJson> channelsJson) {
        this.channelsJson = channelsJson;
    }

    public List<ChannelJson> getChannelsJson() {
        return channelsJson;
    }

    public void setAdJsonPath(String adJsonPath) {
        this.adJsonPath = adJsonPath;
    }

    public String getAdJsonPath() {
        return adJsonPath;
    }

    public void setVersionJsonPath(String versionJsonPath) {
        this.versionJsonPath = versionJsonPath;
    }

    public String getVersionJsonPath() {
        return versionJsonPath;
    }

    public String getPrivacyStatementUrl() {
        return privacyStatementUrl;
    }

    public String getAgreementUrl() {
        return agreementUrl;
    }

    public void setEjectJsonPath(String ejectJsonPath) {
        this.ejectJsonPath = ejectJsonPath;
    }

    public String getSiteId() {
        if (mAppTheme == null) {
            return null;
        }
        return mAppTheme.getSiteId();
    }

    public String getSafeCenterUrl() {
        // The base URL comes from this object's theme, but the sid comes from the singleton's
        // theme, which matters for instances built from a Parcel.
        return getAppTheme().getBaseUrl() + "/html/safeCenter/safeCenter.html?sid=" + AppThemeInstance.getInstance().getAppTheme().getSiteId();
    }

    public String getCancellationAccountUrl() {
        return getAppTheme().getBaseUrl() + "/html/safeCenter/cancellationAccount.html?sid=" + AppThemeInstance.getInstance().getAppTheme().getSiteId();
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setSiteInfoId(String siteInfoId) {
        this.siteInfoId = siteInfoId;
    }

    public void setSiteInfoName(String siteInfoName) {
        this.siteInfoName = siteInfoName;
    }

    public void setIsAndriodStoreCheck(int isAndriodStoreCheck) {
        this.isAndriodStoreCheck = isAndriodStoreCheck;
    }

    public void setSiteVersion(String siteVersion) {
        this.siteVersion = siteVersion;
    }

    public void setCarouselThemeColor(String carouselThemeColor) {
        this.carouselThemeColor = carouselThemeColor;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setExtendConfigInfo(AppExtendConfigInfo extendConfigInfo) {
        this.extendConfigInfo = extendConfigInfo;
    }

    public AppExtendConfigInfo getExtendConfigInfo() {
        return extendConfigInfo;
    }

    public String getSiteInfoName() {
        return siteInfoName;
    }

    public String getSiteInfoId() {
        return siteInfoId;
    }

    /**
     * With three bottom tabs the middle (accent) tab is the second one.
     */
    public boolean isAccentOnSecondTab(Context context) {
        // The context argument is not used; true only when the theme's footer list has exactly
        // three entries.
        return mAppTheme.getFootList() != null && mAppTheme.getFootList().size() == 3;
    }

    /**
     * Whether the site hides the chat rooms of radio/TV programmes (its option "chatRoomHidden").
     */
    public boolean isChatRoomHidden(Context context) {
        // Reads the boolean site option chatRoomHidden; a null theme, null options or a missing
        // key give false.
        com.google.gson.JsonObject options = mAppTheme == null ? null : mAppTheme.getOptions();
        return options != null && options.has("chatRoomHidden") && options.get("chatRoomHidden").getAsBoolean();
    }

    public boolean isHasUpdated() {
        return hasUpdated;
    }

    public String getCmtContent() {
        return appStyle == null ? "" : appStyle.getCmtContent();
    }

    public String getNavIconDirForVersion(String version) {
        return String.format("", ApiUrls.baseDir, File.separator, "NavIcon", File.separator, version);
    }

    public String getNavIconDir() {
        return String.format("", ApiUrls.baseDir, File.separator, "NavIcon", File.separator, mAppTheme.getVersion());
    }

    public void loadModeInfo() {
        // Nothing saved gives a default ExpandInfoResponse, whose resolved dark mode depends on
        // that class's defaults; otherwise the saved JSON is parsed.
        String last = SpUtils.getString(mContext, APP_MODE_LAST);
        if (TextUtils.isEmpty(last)) {
            modeInfo = new ExpandInfoResponse();
        } else {
            modeInfo = JsonUtils2.fromJson(last, ExpandInfoResponse.class);
        }
    }

    /**
     * Writes the new info when nothing is saved, or when the saved JSON parses and differs by
     * equals. If the saved JSON parses to null, nothing is written. A null argument writes nothing
     * either.
     */
    public void saveModeInfo(ExpandInfoResponse modeInfo) {
        if (modeInfo != null) {
            String last = SpUtils.getString(mContext, APP_MODE_LAST);
            if (!TextUtils.isEmpty(last)) {
                ExpandInfoResponse data = JsonUtils2.fromJson(last, ExpandInfoResponse.class);
                if (data != null && !modeInfo.equals(data)) {
                    SpUtils.putString(mContext, APP_MODE_LAST, JsonUtils2.toJson(modeInfo));
                }
            } else {
                SpUtils.putString(mContext, APP_MODE_LAST, JsonUtils2.toJson(modeInfo));
            }
        }
        // Always reloads from storage, so modeInfo reflects what is persisted rather than the
        // argument itself.
        loadModeInfo();
    }

    public boolean hasSiteInfo() {
        return hasSiteInfo;
    }

    public boolean isObjectStorageEmpty() {
        // A null objectStorage counts as not empty.
        return objectStorage != null && objectStorage.equals("");
    }

    /**
     * 对象存储类型，未匹配时为 1
     */
    public int getObjectStorageType() {
        // Each hash-code case confirms the match with equals, so only an exact string sets index.
        // Index 0 maps to 3, index 1 to 2, and index 2, no match or a null field all give 1.
        if (objectStorage != null) {
            int index;
            switch (objectStorage.hashCode()) {
                case 3343:
                    index = objectStorage.equals("") ? 0 : -1;
                    break;
                case 3716:
                    index = objectStorage.equals("") ? 1 : -1;
                    break;
                case 96670:
                    index = objectStorage.equals("") ? 2 : -1;
                    break;
                default:
                    index = -1;
                    break;
            }
            if (index == 0) {
                return 3;
            }
            if (index == 1) {
                return 2;
            }
            return 1;
        }
        return 1;
    }

    public String getDescription() {
        return description;
    }

    public int getThemeColor() {
        // Blue and blue-white (index 0) use color_theme_blue; every other type uses
        // color_theme_red.
        int mainColorId = getThemeColorIndex() == 0 ? R.color.color_theme_blue : R.color.color_theme_red;
        return ContextCompat.getColor(mContext, mainColorId);
    }

    public int getTitleTextColor() {
        // Solid blue and solid red bars get white titles, while the white-bar types take the theme
        // colour for their titles. For example BLUE_WHITE gives the blue theme colour.
        if (getThemeColorType() != AppThemeInstance.BLUE && getThemeColorType() != AppThemeInstance.RED) {
            return getThemeColor();
        }
        return ContextCompat.getColor(mContext, R.color.white);
    }

    public String getThemeColorName() {
        // Formats the theme colour int as an RGB string through ColorUtils.
        int colorValue = getThemeColor();
        return ColorUtils.int2RgbString(colorValue);
    }

    public int getThemeResource() {
        String name = "";
        // The theme code must be non-null, since a switch on a null String throws
        // NullPointerException. Only the blue and red codes pass the colour name to
        // resolveDivider; the white codes and any unknown code pass the initial empty name.
        switch (getAppTheme().getStyle().getThemeColor().getCode()) {
            case "bluecolor":
                name = getThemeColorName();
                break;
            case "bluewhitecolor":
                name = "";
                break;
            case "redwhitecolor":
                break;
            case "redcolor":
                name = getThemeColorName();
                break;
        }

        return ItemDividerUtils.resolveDivider(name);
    }

    public int getThemeColorIndex() {
        // Collapses the four types into two colour families: BLUE (1) and BLUE_WHITE (3) give 0,
        // RED (2), RED_WHITE (4) and the unknown-code default give 1.
        int colorType = getThemeColorType();
        boolean isBlue = colorType == BLUE || colorType == BLUE_WHITE;
        return isBlue ? 0 : 1;
    }

    public int getThemeColorType() {
        int type;
        // Any code outside the four known ones falls back to RED. A null code throws
        // NullPointerException.
        switch (mAppTheme.getStyle().getThemeColor().getCode()) {
            case "bluecolor":
                type = BLUE;
                break;
            case "redcolor":
                type = RED;
                break;
            case "bluewhitecolor":
                type = BLUE_WHITE;
                break;
            case "redwhitecolor":
                type = RED_WHITE;
                break;
            default:
                type = RED;
                break;
        }
        return type;
    }

    public List<AppMicroData> getMicroAppList() {
        return microAppList;
    }

    public void setMicroAppList(List<AppMicroData> microAppList) {
        this.microAppList = microAppList;
    }

    public String getCarouselThemeColor() {
        return carouselThemeColor;
    }

    public int getPayAbility() {
        return payAbility;
    }

    public void setPayAbility(int payAbility) {
        this.payAbility = payAbility;
    }

    public PersonalCenterConfig getPersonalCenterConfig() {
        return mAppTheme.getPersonalCenterConfig();
    }

    public final void initAppTheme() {
        // The default of -1 cannot equal a real version code, so a fresh install also clears both
        // theme keys before anything is read.
        int lastVersionCode = SpUtils.getInt(mContext, APP_VERSION_CODE, -1);
        final int currentVersionCode = DensityUtils.getVersionCode(mContext);
        if (lastVersionCode != currentVersionCode) {
            SpUtils.putString(mContext, APP_THEME, "");
            SpUtils.putString(mContext, APP_THEME_LAST, "");
            SpUtils.putInt(mContext, APP_VERSION_CODE, currentVersionCode);
        }
        String newAppThemeStr = SpUtils.getString(mContext, APP_THEME);
        hasUpdated = true;
        // An empty pending entry skips straight to the adopted theme. A pending theme that fails
        // to parse, or has no attribute list, is logged and left unused.
        if (!TextUtils.isEmpty(newAppThemeStr)) {
            AppTheme appTheme = JsonUtils2.fromJson(newAppThemeStr, AppTheme.class);
            if (appTheme != null && appTheme.getAttrList() != null) {

                boolean hasCompleteDownload = true;
                // Checks an icon file for each non-empty attribute entry, and the first missing
                // file stops the scan. The attribute string must contain a "/", since lastIndexOf
                // returns -1 otherwise and substring(-1) throws.
                for (String it : appTheme.getAttrList()) {
                    if (!TextUtils.isEmpty(it)) {
                        String realPath = String.format("", getNavIconDirForVersion(appTheme.getVersion()), File.separator, it.substring(it.lastIndexOf("/")));
                        if (!new File(realPath).exists()) {
                            LogUtils2.info(TAG, "initAppTheme: hasCompleteDownload=false");
                            hasCompleteDownload = false;
                            break;
                        }
                    }
                }
                // Promotes the pending theme to the adopted key and clears the pending key, so the
                // promotion happens only once, then returns early.
                if (hasCompleteDownload) {
                    mAppTheme = appTheme;
                    SpUtils.putString(mContext, APP_THEME, "");
                    SpUtils.putString(mContext, APP_THEME_LAST, newAppThemeStr);
                    return;
                }
            } else {
                LogUtils2.info(TAG, "initAppTheme: newAppThemeStr==null");
            }
        }
        // Falls back to the adopted theme, or to the bundled asset when that key is empty; only
        // the asset path clears hasUpdated.
        String lastAppTheme = SpUtils.getString(mContext, APP_THEME_LAST);
        if (TextUtils.isEmpty(lastAppTheme)) {
            LogUtils2.info(TAG, "initAppTheme: lastAppTheme=" + lastAppTheme);
            lastAppTheme = DateFormatUtils.readAssetFile(mContext, CONFIG_ASSET_PATH);
            if (!TextUtils.isEmpty(lastAppTheme)) {
                hasUpdated = false;
                mAppTheme = JsonUtils2.fromJson(lastAppTheme, AppTheme.class);
                LogUtils2.info(TAG, "initAppTheme: mAppTheme=" + mAppTheme);
            }
        } else {
            mAppTheme = JsonUtils2.fromJson(lastAppTheme, AppTheme.class);
            LogUtils2.info(TAG, "initAppTheme: mAppTheme=" + mAppTheme);
        }
        // Pushes the round-image flag to the application; isImageRadian dereferences mAppTheme, so
        // a failed load throws here.
        BaseApplication.instance().setRoundImg(isImageRadian());
    }

    public AppTheme getAppTheme() {
        return mAppTheme;
    }

    public int getReporterCardStyle() {
        return reporterCardStyle;
    }

    public void setReporterCardStyle(int reporterCardStyle) {
        this.reporterCardStyle = reporterCardStyle;
    }

    public String getDefaultShareDesc() {
        return defaultShareDesc;
    }

    public void setDefaultShareDesc(String defaultShareDesc) {
        this.defaultShareDesc = defaultShareDesc;
    }

    /**
     * The reads must follow exactly the order and types of writeToParcel. Fields not written
     * there, such as appStyle, modeInfo, topNewsInfo, openMarket and microAppList, keep their Java
     * defaults.
     */
    public AppThemeInstance(Parcel in) {
        mAppTheme = in.readParcelable(AppTheme.class.getClassLoader());
        extendConfigInfo = in.readParcelable(AppExtendConfigInfo.class.getClassLoader());
        hasUpdated = in.readByte() != 0;
        privacyStatementUrl = in.readString();
        agreementUrl = in.readString();
        isOpenPaiPai = in.readInt();
        securityCenter = in.readString();
        siteStaticVersion = in.readLong();
        // Pairs with writeTypedList and rebuilds each item through ChannelJson.CREATOR.
        channelsJson = in.createTypedArrayList(ChannelJson.CREATOR);
        isOpenLive = in.readInt();
        hasSiteInfo = in.readByte() != 0;
        adJsonPath = in.readString();
        versionJsonPath = in.readString();
        ejectJsonPath = in.readString();
        interceptNewsProperty = in.readByte() != 0;
        logo = in.readString();
        description = in.readString();
        lesseeId = in.readString();
        siteInfoId = in.readString();
        siteInfoName = in.readString();
        siteVersion = in.readString();
        isAndriodStoreCheck = in.readInt();
        reporterCardStyle = in.readInt();
        defaultShareDesc = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Changing the order or the type of any write here must be mirrored in the Parcel
        // constructor; booleans are written as one byte each, 1 or 0.
        dest.writeParcelable(mAppTheme, flags);
        dest.writeParcelable(extendConfigInfo, flags);
        dest.writeByte((byte) (hasUpdated ? 1 : 0));
        dest.writeString(privacyStatementUrl);
        dest.writeString(agreementUrl);
        dest.writeInt(isOpenPaiPai);
        dest.writeString(securityCenter);
        dest.writeLong(siteStaticVersion);
        dest.writeTypedList(channelsJson);
        dest.writeInt(isOpenLive);
        dest.writeByte((byte) (hasSiteInfo ? 1 : 0));
        dest.writeString(adJsonPath);
        dest.writeString(versionJsonPath);
        dest.writeString(ejectJsonPath);
        dest.writeByte((byte) (interceptNewsProperty ? 1 : 0));
        dest.writeString(logo);
        dest.writeString(description);
        dest.writeString(lesseeId);
        dest.writeString(siteInfoId);
        dest.writeString(siteInfoName);
        dest.writeString(siteVersion);
        dest.writeInt(isAndriodStoreCheck);
        dest.writeInt(reporterCardStyle);
        dest.writeString(defaultShareDesc);
    }


    //1 蓝色     2 红色   3 蓝白   4 红白
    public static final int BLUE = 1;
    /**
     * Theme colour types returned by getThemeColorType and compared in the colour helpers; BLUE
     * above is 1.
     */
    public static final int RED = 2;
    public static final int BLUE_WHITE = 3;
    public static final int RED_WHITE = 4;

    //1 肃穆     2 喜庆   3 肃穆首页
    public static final int FESTIVE_MODE = 2;
    /**
     * Mode values compared with getDarkMode; the 0 that resolveDarkMode returns for no mode or an
     * expired window matches none of them.
     */
    public static final int SOLEMN_MODE = 1;
    public static final int SOLEMN_HOME_MODE = 3;
}
