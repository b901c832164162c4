package app.helper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.common.R;
import com.dravator.basic.common.utils.SpUtils;
import com.dravator.basic.common.widget.divider.Divider;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.config.AppTheme;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import app.device.HashUtils;

/**
 * The site's feature switches and configured values. They come from the "options" object of the
 * site settings (AppTheme), keyed by the method name without its "get" or "is"; a switch that the
 * site does not set is off, and a value it does not set takes the default given here.
 */
public class AppFeatureSwitch {

    private static final String KEY_FIRST_BASIC_FUNCTION = "KEY_FIRST_BASIC_FUNCTION";
    /** Channel aliases that name a media category, for example "mediaCategory_city&showLabel=1". */
    private static final String MEDIA_CATEGORY_PREFIX = "mediaCategory_";

    /** Seconds the X5 core download waits before it starts. */
    public static int tabCountForSite = intValue("tabCountForSite", 0);

    private static JsonElement value(String name) {
        AppTheme theme = AppThemeInstance.getInstance().getAppTheme();
        JsonObject options = theme == null ? null : theme.getOptions();
        if (options == null || !options.has(name) || options.get(name).isJsonNull()) {
            return null;
        }
        return options.get(name);
    }

    private static boolean on(String name) {
        JsonElement value = value(name);
        return value != null && value.isJsonPrimitive() && value.getAsBoolean();
    }

    private static int intValue(String name, int defaultValue) {
        JsonElement value = value(name);
        return value != null && value.isJsonPrimitive() ? value.getAsInt() : defaultValue;
    }

    private static float floatValue(String name, float defaultValue) {
        JsonElement value = value(name);
        return value != null && value.isJsonPrimitive() ? value.getAsFloat() : defaultValue;
    }

    private static String text(String name) {
        JsonElement value = value(name);
        return value != null && value.isJsonPrimitive() ? value.getAsString() : "";
    }

    private static List<String> texts(String name) {
        List<String> list = new ArrayList<>();
        JsonElement value = value(name);
        if (value != null && value.isJsonArray()) {
            for (JsonElement element : (JsonArray) value) {
                list.add(element.getAsString());
            }
        }
        return list;
    }

    /** Basic mode: the user declined the privacy policy and uses the app without its personal features. */
    public static boolean isFirstBasicFunction(Context context) {
        return SpUtils.getBoolean(context, KEY_FIRST_BASIC_FUNCTION);
    }

    public static void setFirstBasicFunctionFlag(Context context, boolean basicFunction) {
        SpUtils.putBoolean(context, KEY_FIRST_BASIC_FUNCTION, basicFunction);
    }

    /** The password as the server takes it: its MD5 hex digest. */
    public static String getProcessedText(String password) {
        return HashUtils.getHashString(password);
    }

    public static String encryptPass(String password) {
        return getProcessedText(password);
    }

    public static String processText(String password) {
        return getProcessedText(password);
    }

    /** The second form of the password that the server keeps: the digest of the digest. */
    public static String salted(String password) {
        return HashUtils.getHashString(getProcessedText(password));
    }

    public static String encryptAppPass(String password) {
        return salted(password);
    }

    public static String getSaltedCommenterHash(String password) {
        return salted(password);
    }

    /** The hint of the comment box: the site's own text, or the default one. */
    public static String getCommentHint(Context context) {
        String hint = AppThemeInstance.getInstance().getCmtContent();
        return TextUtils.isEmpty(hint) ? context.getString(R.string.app_comment_hint) : hint;
    }

    /** The text under a shared link: the site's own, else the site's default share description. */
    public static String getShareDesc(Activity activity) {
        String desc = text("shareDesc");
        return TextUtils.isEmpty(desc) ? AppThemeInstance.getInstance().getDefaultShareDesc() : desc;
    }

    /** The title bar colour of a bottom tab ("titleBarBackgroundColor": one "#RRGGBB" a tab); 0 when unset. */
    public static int getTitleBarBackgroundColor(int tabPos) {
        List<String> colors = texts("titleBarBackgroundColor");
        if (tabPos < 0 || tabPos >= colors.size() || TextUtils.isEmpty(colors.get(tabPos))) {
            return 0;
        }
        try {
            return Color.parseColor(colors.get(tabPos));
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }

    /** The icon name of a weather text, such as "小雨" or "多云转晴" (the first part counts). */
    public static String getWeatherIconName(String weather) {
        return "icon_weather_" + weatherKind(weather);
    }

    public static String getWeatherBgIconName(String weather) {
        return "icon_weather_bg_" + weatherKind(weather);
    }

    private static String weatherKind(String weather) {
        if (TextUtils.isEmpty(weather)) {
            return "sunny";
        }
        String now = weather.split("转")[0];
        if (now.contains("雷")) {
            return "thunder";
        } else if (now.contains("雪")) {
            return "snow";
        } else if (now.contains("雨")) {
            return "rain";
        } else if (now.contains("雾") || now.contains("霾") || now.contains("沙") || now.contains("尘")) {
            return "fog";
        } else if (now.contains("阴")) {
            return "overcast";
        } else if (now.contains("云")) {
            return "cloudy";
        }
        return "sunny";
    }

    /** The speech engine's voice: an English one for English text, else the site's Mandarin one. */
    public static String getXunFeiTtsVoiceName(boolean speakEnglish) {
        if (speakEnglish) {
            return "catherine";
        }
        String voice = text("xunFeiTtsVoiceName");
        return TextUtils.isEmpty(voice) ? "xiaoyan" : voice;
    }

    /** Whether the full-screen short video page shows the channel home button for this list type. */
    public static boolean isCustomTopStyleForIndex(int shortVideoType) {
        return texts("customTopStyleIndexes").contains(String.valueOf(shortVideoType));
    }

    /** Whether a short video list opened from a card of this type loads more pages. */
    public static boolean isLoadMoreEnabled(int type) {
        return !texts("loadMoreDisabledTypes").contains(String.valueOf(type));
    }

    /** Leader list display modes without the large first leader ("topLeaderAbsentTypes"). */
    public static boolean isTopLeaderAbsent(int type) {
        return texts("topLeaderAbsentTypes").contains(String.valueOf(type));
    }

    public static boolean isMediaCategoryId(String alias) {
        return alias != null && alias.startsWith(MEDIA_CATEGORY_PREFIX);
    }

    public static String stripMediaCategoryPrefix(String alias) {
        return isMediaCategoryId(alias) ? alias.substring(MEDIA_CATEGORY_PREFIX.length()) : alias;
    }

    /** Web pages whose share data the page itself gives (getShareParams): their addresses hold one of "shareWebPageHosts". */
    public static boolean isShareWebPageInfoMatch(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        for (String host : texts("shareWebPageHosts")) {
            if (!TextUtils.isEmpty(host) && url.contains(host)) {
                return true;
            }
        }
        return false;
    }

    /** The local channel's news comes from the site that "benDiChannelOtherSite" names, when it names one. */
    public static void fillBenDiChannelOtherSiteInfo(ChannelBean channel) {
        String otherSite = text("benDiChannelOtherSite");
        if (channel != null && !TextUtils.isEmpty(otherSite)) {
            channel.setSourceType("other");
            channel.setOtherSite(otherSite);
        }
    }

    /** Whether the X5 web core is set up at start; sites may turn it off ("x5CoreDisabled"). */
    public static boolean resetQbSdkIfNeeded(Context context) {
        return !on("x5CoreDisabled");
    }

    /** The divider of the two-column short video lists. */
    public static RecyclerView.ItemDecoration getListItemDecoration() {
        return new Divider();
    }

    /** Topic ids shown in the festive style. */
    public static List<String> getFestivalSpecialId() {
        return texts("festivalSpecialId");
    }

    /** The share of an image that its blur or mask takes. */
    public static float getDefaultMaskRatio() {
        return floatValue("defaultMaskRatio", 0.5f);
    }

    public static float getCarouselColorBlendRatio() {
        return floatValue("carouselColorBlendRatio", 0.5f);
    }

    /** The corner radius, in dp, of list pictures. */
    public static float getMediaTabStyle() {
        return floatValue("mediaTabStyle", 4f);
    }

    /** The size, in dp, of a list picture. */
    public static int getListImageHeight() {
        return intValue("listImageHeight", 75);
    }

    /** The page size of the full lists (calendar news and the like). */
    public static int getMaxItemCount() {
        return intValue("maxItemCount", 20);
    }

    public static int getAudioWightStyle() {
        return intValue("audioWightStyle", 1);
    }

    public static int getChildChannelTopNavigationStyle() {
        return intValue("childChannelTopNavigationStyle", 0);
    }

    public static int getDefaultMiddleNavigationStyle() {
        return intValue("defaultMiddleNavigationStyle", 0);
    }

    public static int getFastFlashStyle() {
        return intValue("fastFlashStyle", 0);
    }

    public static int getHomePageDefaultIndex() {
        return intValue("homePageDefaultIndex", 0);
    }

    public static int getHomeStickNewsFilterType() {
        return intValue("homeStickNewsFilterType", 0);
    }

    public static int getHorizontalTopicStyle() {
        return intValue("horizontalTopicStyle", 0);
    }

    public static int getNewLiveOnListStyle() {
        return intValue("newLiveOnListStyle", 0);
    }

    public static int getNewLivePreviewHeaderStyle() {
        return intValue("newLivePreviewHeaderStyle", 0);
    }

    public static int getNewLivePreviewListStyle() {
        return intValue("newLivePreviewListStyle", 0);
    }

    public static int getNewLiveReviewHeaderStyle() {
        return intValue("newLiveReviewHeaderStyle", 0);
    }

    public static int getNewsReadDelayTime() {
        return intValue("newsReadDelayTime", 0);
    }

    public static int getKeepOnlineSeconds() {
        return intValue("keepOnlineSeconds", 0);
    }

    public static int getNewsSearchType() {
        return intValue("newsSearchType", 0);
    }

    public static int getNoneValue() {
        return intValue("noneValue", 0);
    }

    public static int getPlatformFlag() {
        return intValue("platformFlag", 0);
    }

    public static int getRegionLevelConfig() {
        return intValue("regionLevelConfig", 0);
    }

    public static int getSubscribeHeaderStyle() {
        return intValue("subscribeHeaderStyle", 0);
    }

    public static int getTabbarStyle() {
        return intValue("tabbarStyle", 0);
    }

    public static int getTopNewsCount() {
        return intValue("topNewsCount", 0);
    }

    public static int getTopNewsNum() {
        return intValue("topNewsNum", 0);
    }

    public static int getTopNewsStyle() {
        return intValue("topNewsStyle", 0);
    }

    public static int getUserCenterStyle() {
        return intValue("userCenterStyle", 0);
    }

    public static int getVideoNewsReadDelayTime() {
        return intValue("videoNewsReadDelayTime", 0);
    }

    public static int getXyShowStraitCircleType() {
        return intValue("xyShowStraitCircleType", 0);
    }

    public static int getYwHVideoStyle() {
        return intValue("ywHVideoStyle", 0);
    }

    public static String getAlipayAppDownloadUrl() {
        return text("alipayAppDownloadUrl");
    }

    public static String getBenDiChannelTips() {
        return text("benDiChannelTips");
    }

    public static String getCloudCountAppId() {
        return text("cloudCountAppId");
    }

    public static String getCloudCountAppKey() {
        return text("cloudCountAppKey");
    }

    public static String getCloudCountOssHost() {
        return text("cloudCountOssHost");
    }

    public static String getCloudCountTransferKey() {
        return text("cloudCountTransferKey");
    }

    public static String getCloudMkBaseUrl() {
        return text("cloudMkBaseUrl");
    }

    public static String getCloudO2OLocalBaseUrl() {
        return text("cloudO2OLocalBaseUrl");
    }

    public static String getCloudRyBaseUrl() {
        return text("cloudRyBaseUrl");
    }

    public static String getCloudSiteId() {
        return text("cloudSiteId");
    }

    public static String getCoinsUrl() {
        return text("coinsUrl");
    }

    public static String getFeedbackAnnouncementContent() {
        return text("feedbackAnnouncementContent");
    }

    public static String getFeedbackAnnouncementDept() {
        return text("feedbackAnnouncementDept");
    }

    public static String getHideBottomBarUrl() {
        return text("hideBottomBarUrl");
    }

    public static String getHomeServeKey() {
        return text("homeServeKey");
    }

    public static String getHomeStrickiestPath() {
        return text("homeStrickiestPath");
    }

    public static String getLiveBannerChannelCode() {
        return text("liveBannerChannelCode");
    }

    public static String getMediaCategoryCode() {
        return text("mediaCategoryCode");
    }

    public static String getNewFestiveTopBg() {
        return text("newFestiveTopBg");
    }

    public static String getNewsTabKey() {
        return text("newsTabKey");
    }

    public static String getPosterSlogan() {
        return text("posterSlogan");
    }

    public static String getPushMessageUrl() {
        return text("pushMessageUrl");
    }

    public static String getRadioDetailPageTitle() {
        return text("radioDetailPageTitle");
    }

    public static String getRealNameAuthUrl() {
        return text("realNameAuthUrl");
    }

    public static String getReportCollectionCode() {
        return text("reportCollectionCode");
    }

    public static String getRobotUrl() {
        return text("robotUrl");
    }

    public static String getSheQuUserAgent() {
        return text("sheQuUserAgent");
    }

    public static String getSlidingVerifyUrl() {
        return text("slidingVerifyUrl");
    }

    public static String getUserCommonKey() {
        return text("userCommonKey");
    }

    public static String getUserMoreServiceKey() {
        return text("userMoreServiceKey");
    }

    public static String getUserTaskKey() {
        return text("userTaskKey");
    }

    public static String getWeatherPageUrl() {
        return text("weatherPageUrl");
    }

    public static boolean isAdjustBottomLayoutToBelowPic() {
        return on("adjustBottomLayoutToBelowPic");
    }

    public static boolean isAdvancedPlatform() {
        return on("advancedPlatform");
    }

    public static boolean isAgingFontScaleEnabled() {
        return on("agingFontScaleEnabled");
    }

    public static boolean isAqOrB0Platform() {
        return on("aqOrB0Platform");
    }

    public static boolean isAqPlatform() {
        return on("aqPlatform");
    }

    public static boolean isAqPlatformFlag() {
        return on("aqPlatformFlag");
    }

    public static boolean isAqSiteOnly() {
        return on("aqSiteOnly");
    }

    public static boolean isAutoPlayVideoInNewsList() {
        return on("autoPlayVideoInNewsList");
    }

    public static boolean isCanDeleteComment() {
        return on("canDeleteComment");
    }

    public static boolean isCanVoiceComment() {
        return on("canVoiceComment");
    }

    public static boolean isCityLevelEnabled() {
        return on("cityLevelEnabled");
    }

    public static boolean isCommonFeatureOn() {
        return on("commonFeatureOn");
    }

    public static boolean isCompactLayoutGroup() {
        return on("compactLayoutGroup");
    }

    public static boolean isContainerWholeProgram() {
        return on("containerWholeProgram");
    }

    public static boolean isCoreAppGroup() {
        return on("coreAppGroup");
    }

    public static boolean isCountDownReadReward() {
        return on("countDownReadReward");
    }

    public static boolean isCountDownWatchShortVideoReward() {
        return on("countDownWatchShortVideoReward");
    }

    public static boolean isCustomHomeFloatPopEnabled() {
        return on("customHomeFloatPopEnabled");
    }

    public static boolean isCustomizeFestiveTitleBarBg() {
        return on("customizeFestiveTitleBarBg");
    }

    public static boolean isDefaultEnabledFlag() {
        return on("defaultEnabledFlag");
    }

    public static boolean isDisabledFeature() {
        return on("disabledFeature");
    }

    public static boolean isElderEntranceEnabled() {
        return on("elderEntranceEnabled");
    }

    public static boolean isEnableNewsListVoiceBroadcast() {
        return on("enableNewsListVoiceBroadcast");
    }

    public static boolean isFeatureAlwaysOn() {
        return on("featureAlwaysOn");
    }

    public static boolean isFeedbackAnnouncementEnabled() {
        return on("feedbackAnnouncementEnabled");
    }

    public static boolean isFestiveTopEnabled() {
        return on("festiveTopEnabled");
    }

    public static boolean isFontSizeCompatibleTablets() {
        return on("fontSizeCompatibleTablets");
    }

    public static boolean isFontSizeFixed() {
        return on("fontSizeFixed");
    }

    public static boolean isFootNavHidden() {
        return on("footNavHidden");
    }

    public static boolean isFooterPlatform() {
        return on("footerPlatform");
    }

    public static boolean isForceBindPhone() {
        return on("forceBindPhone");
    }

    public static boolean isFullscreenChannelTitleHidden() {
        return on("fullscreenChannelTitleHidden");
    }

    public static boolean isHideSourceName() {
        return on("hideSourceName");
    }

    public static boolean isHideTag() {
        return on("hideTag");
    }

    public static boolean isHideTopicTime() {
        return on("hideTopicTime");
    }

    public static boolean isHomeStatusBarLight() {
        return on("homeStatusBarLight");
    }

    public static boolean isInjectFontToH5() {
        return on("injectFontToH5");
    }

    public static boolean isInvitationCodeEnabled() {
        return on("invitationCodeEnabled");
    }

    public static boolean isLOrGPlatform() {
        return on("lOrGPlatform");
    }

    public static boolean isListCommentBtnSkipCommentPage() {
        return on("listCommentBtnSkipCommentPage");
    }

    public static boolean isMediaChannelShowMediaClassification() {
        return on("mediaChannelShowMediaClassification");
    }

    public static boolean isMediaPlatformGroup() {
        return on("mediaPlatformGroup");
    }

    public static boolean isNeedElderMode() {
        return on("needElderMode");
    }

    public static boolean isNeedShowNewLiveTimeDownCount() {
        return on("needShowNewLiveTimeDownCount");
    }

    public static boolean isNeedShowShortVideoBlackList() {
        return on("needShowShortVideoBlackList");
    }

    public static boolean isNeedShowVideoBlackList() {
        return on("needShowVideoBlackList");
    }

    public static boolean isNeedSkipProgramListH5Page() {
        return on("needSkipProgramListH5Page");
    }

    public static boolean isNeverEnabled() {
        return on("neverEnabled");
    }

    public static boolean isNewFestive() {
        return on("newFestive");
    }

    public static boolean isNewLoadingStyle() {
        return on("newLoadingStyle");
    }

    public static boolean isNewsListSetBackgroundWhite() {
        return on("newsListSetBackgroundWhite");
    }

    public static boolean isNewsListSourceNameHidden() {
        return on("newsListSourceNameHidden");
    }

    public static boolean isNewsListVideoPlayMute() {
        return on("newsListVideoPlayMute");
    }

    public static boolean isNewsStyleCardFlashHotRankUsePublishTimeSort() {
        return on("newsStyleCardFlashHotRankUsePublishTimeSort");
    }

    public static boolean isNickUseAt() {
        return on("nickUseAt");
    }

    public static boolean isNonTopNavPlatform() {
        return on("nonTopNavPlatform");
    }

    public static boolean isNotHonorDevice() {
        return on("notHonorDevice");
    }

    public static boolean isNotTopNavAndC() {
        return on("notTopNavAndC");
    }

    public static boolean isO2OClientEnabled() {
        return on("o2OClientEnabled");
    }

    public static boolean isOpenOtherAppShowSkipAlert() {
        return on("openOtherAppShowSkipAlert");
    }

    public static boolean isOpenWeiBoLogin() {
        return on("openWeiBoLogin");
    }

    public static boolean isRestrictedRegion() {
        return on("restrictedRegion");
    }

    public static boolean isServiceMiddleNavigation() {
        return on("serviceMiddleNavigation");
    }

    public static boolean isShortVideoSupportBindLink() {
        return on("shortVideoSupportBindLink");
    }

    public static boolean isShowAllFlyCardNews() {
        return on("showAllFlyCardNews");
    }

    public static boolean isShowCategoryIndicators() {
        return on("showCategoryIndicators");
    }

    public static boolean isShowCommentNum() {
        return on("showCommentNum");
    }

    public static boolean isShowLiveChannelList() {
        return on("showLiveChannelList");
    }

    public static boolean isShowNewsCommentCountOnNewsList() {
        return on("showNewsCommentCountOnNewsList");
    }

    public static boolean isShowNewsDetailBottomBarShareCount() {
        return on("showNewsDetailBottomBarShareCount");
    }

    public static boolean isShowNewsDetailTitleBarAudioPlayButton() {
        return on("showNewsDetailTitleBarAudioPlayButton");
    }

    public static boolean isShowNewsViewOnNewsList() {
        return on("showNewsViewOnNewsList");
    }

    public static boolean isShowO2oBalance() {
        return on("showO2oBalance");
    }

    public static boolean isShowPhonePwd() {
        return on("showPhonePwd");
    }

    public static boolean isShowReadCount() {
        return on("showReadCount");
    }

    public static boolean isShowRegionAppConfig() {
        return on("showRegionAppConfig");
    }

    public static boolean isShowSkipDoubleVideoBtn() {
        return on("showSkipDoubleVideoBtn");
    }

    public static boolean isShowSourceUrl() {
        return on("showSourceUrl");
    }

    public static boolean isSkipNavPage() {
        return on("skipNavPage");
    }

    public static boolean isSlideVerifyCode() {
        return on("slideVerifyCode");
    }

    public static boolean isSmallVideoFeatureEnabled() {
        return on("smallVideoFeatureEnabled");
    }

    public static boolean isSmallVideoSwitchOn() {
        return on("smallVideoSwitchOn");
    }

    public static boolean isSpecialIPlatform() {
        return on("specialIPlatform");
    }

    public static boolean isSpecialListGroup() {
        return on("specialListGroup");
    }

    public static boolean isSpecialNavGroup() {
        return on("specialNavGroup");
    }

    public static boolean isSpecialSiteR() {
        return on("specialSiteR");
    }

    public static boolean isSpecialUPlatform() {
        return on("specialUPlatform");
    }

    public static boolean isStackCardsEnabled() {
        return on("stackCardsEnabled");
    }

    public static boolean isStatisticAppPushForCoin() {
        return on("statisticAppPushForCoin");
    }

    public static boolean isStatisticKeepOnlineOnlyForCloudCoin() {
        return on("statisticKeepOnlineOnlyForCloudCoin");
    }

    public static boolean isStatisticNewLiveReadCount() {
        return on("statisticNewLiveReadCount");
    }

    public static boolean isStatisticNewsReadDelay() {
        return on("statisticNewsReadDelay");
    }

    public static boolean isStatisticShortVideoIntegral() {
        return on("statisticShortVideoIntegral");
    }

    public static boolean isStatisticVideoNewsReadDelay() {
        return on("statisticVideoNewsReadDelay");
    }

    public static boolean isSwitchOn() {
        return on("switchOn");
    }

    public static boolean isTopNavRightCapsule() {
        return on("topNavRightCapsule");
    }

    public static boolean isTopicNoShowTime() {
        return on("topicNoShowTime");
    }

    public static boolean isUseNewLivePlatform() {
        return on("useNewLivePlatform");
    }

    public static boolean isVOrXPlatform() {
        return on("vOrXPlatform");
    }

    public static boolean isVideoDescRemoveHtmlTag() {
        return on("videoDescRemoveHtmlTag");
    }

    public static boolean isVideoNewsNeedReadPoint() {
        return on("videoNewsNeedReadPoint");
    }

    public static boolean isVideoVerticalWxStyle() {
        return on("videoVerticalWxStyle");
    }

    public static boolean isXcPlatform() {
        return on("xcPlatform");
    }

    public static boolean isXyCloudEarnCoinCountReadHighScoreNews() {
        return on("xyCloudEarnCoinCountReadHighScoreNews");
    }

    public static boolean isXyShowNewbeansBalance() {
        return on("xyShowNewbeansBalance");
    }

    public static boolean routeClientUrls() {
        return on("routeClientUrls");
    }

    public static boolean shouldFoldRepeatComments() {
        return on("shouldFoldRepeatComments");
    }

    public static boolean shouldRemoveXinYiCloudSdk() {
        return on("shouldRemoveXinYiCloudSdk");
    }

    public static boolean shouldRequestBbsPraiseAndAttention() {
        return on("shouldRequestBbsPraiseAndAttention");
    }

    public static boolean useDimenTextSize() {
        return on("useDimenTextSize");
    }

    public static boolean useNativeTextZoom() {
        return on("useNativeTextZoom");
    }

}
