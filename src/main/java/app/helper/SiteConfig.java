package app.helper;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.dravator.basic.common.utils.AppContextProvider;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.manager.LocalDataManager;
import com.dravator.basic.dao.model.params.BaseParam;
import com.dravator.basic.dao.model.response.config.AppTheme;
import com.dravator.basic.dao.model.response.main.RequestSiteInfoResult;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.api.MainApi;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import retrofit2.Response;
import retrofit2.Retrofit;

import com.dravator.basic.common.http.RetrofitManager;

/**
 * The site this build serves, and the options that go with it. Both come from the site settings
 * (AppTheme: the asset apptpl.json, later the stored theme): "site option N" is the site whose
 * siteId is N, and a named option is on when the settings' "options" object sets it
 * (for example "qinLaiSite": true, keyed by the method name without its "is").
 */
public class SiteConfig {

    public static boolean SITE_option_8 = isSiteOption8();
    public static boolean SITE_option_33 = isSiteOption33();
    public static boolean SITE_option_37 = isSiteOption37();
    public static boolean SITE_option_48 = isSiteOption48();
    public static boolean SITE_option_64 = isSiteOption64();
    public static boolean SITE_option_65 = isSiteOption65();

    /** Reads the site again, for the cached SITE_option_ flags; called as each activity is created. */
    public static void prepare() {
        SITE_option_8 = isSiteOption8();
        SITE_option_33 = isSiteOption33();
        SITE_option_37 = isSiteOption37();
        SITE_option_48 = isSiteOption48();
        SITE_option_64 = isSiteOption64();
        SITE_option_65 = isSiteOption65();
    }

    private static AppTheme theme() {
        return AppThemeInstance.getInstance().getAppTheme();
    }

    /** True when the site settings name site number {@code option}. */
    public static boolean isSiteOption(int option) {
        AppTheme theme = theme();
        return theme != null && TextUtils.equals(theme.getSiteId(), String.valueOf(option));
    }

    /** A named site option: true only when the settings' "options" object holds it as true. */
    static boolean option(String name) {
        AppTheme theme = theme();
        JsonObject options = theme == null ? null : theme.getOptions();
        if (options == null || !options.has(name)) {
            return false;
        }
        JsonElement value = options.get(name);
        return value.isJsonPrimitive() && value.getAsBoolean();
    }

    public static boolean isSiteOption1() {
        return isSiteOption(1);
    }

    public static boolean isSiteOption2() {
        return isSiteOption(2);
    }

    public static boolean isSiteOption3() {
        return isSiteOption(3);
    }

    public static boolean isSiteOption4() {
        return isSiteOption(4);
    }

    public static boolean isSiteOption5() {
        return isSiteOption(5);
    }

    public static boolean isSiteOption7() {
        return isSiteOption(7);
    }

    public static boolean isSiteOption8() {
        return isSiteOption(8);
    }

    public static boolean isSiteOption10() {
        return isSiteOption(10);
    }

    public static boolean isSiteOption11() {
        return isSiteOption(11);
    }

    public static boolean isSiteOption12() {
        return isSiteOption(12);
    }

    public static boolean isSiteOption13() {
        return isSiteOption(13);
    }

    public static boolean isSiteOption14() {
        return isSiteOption(14);
    }

    public static boolean isSiteOption17() {
        return isSiteOption(17);
    }

    public static boolean isSiteOption19() {
        return isSiteOption(19);
    }

    public static boolean isSiteOption20() {
        return isSiteOption(20);
    }

    public static boolean isSiteOption22() {
        return isSiteOption(22);
    }

    public static boolean isSiteOption23() {
        return isSiteOption(23);
    }

    public static boolean isSiteOption24() {
        return isSiteOption(24);
    }

    public static boolean isSiteOption25() {
        return isSiteOption(25);
    }

    public static boolean isSiteOption28() {
        return isSiteOption(28);
    }

    public static boolean isSiteOption29() {
        return isSiteOption(29);
    }

    public static boolean isSiteOption32() {
        return isSiteOption(32);
    }

    public static boolean isSiteOption33() {
        return isSiteOption(33);
    }

    public static boolean isSiteOption36() {
        return isSiteOption(36);
    }

    public static boolean isSiteOption37() {
        return isSiteOption(37);
    }

    public static boolean isSiteOption38() {
        return isSiteOption(38);
    }

    public static boolean isSiteOption39() {
        return isSiteOption(39);
    }

    public static boolean isSiteOption40() {
        return isSiteOption(40);
    }

    public static boolean isSiteOption42() {
        return isSiteOption(42);
    }

    public static boolean isSiteOption43() {
        return isSiteOption(43);
    }

    public static boolean isSiteOption45() {
        return isSiteOption(45);
    }

    public static boolean isSiteOption46() {
        return isSiteOption(46);
    }

    public static boolean isSiteOption48() {
        return isSiteOption(48);
    }

    public static boolean isSiteOption49() {
        return isSiteOption(49);
    }

    public static boolean isSiteOption51() {
        return isSiteOption(51);
    }

    public static boolean isSiteOption52() {
        return isSiteOption(52);
    }

    public static boolean isSiteOption53() {
        return isSiteOption(53);
    }

    public static boolean isSiteOption54() {
        return isSiteOption(54);
    }

    public static boolean isSiteOption55() {
        return isSiteOption(55);
    }

    public static boolean isSiteOption56() {
        return isSiteOption(56);
    }

    public static boolean isSiteOption57() {
        return isSiteOption(57);
    }

    public static boolean isSiteOption58() {
        return isSiteOption(58);
    }

    public static boolean isSiteOption59() {
        return isSiteOption(59);
    }

    public static boolean isSiteOption60() {
        return isSiteOption(60);
    }

    public static boolean isSiteOption61() {
        return isSiteOption(61);
    }

    public static boolean isSiteOption64() {
        return isSiteOption(64);
    }

    public static boolean isSiteOption65() {
        return isSiteOption(65);
    }

    public static boolean isSiteOption66() {
        return isSiteOption(66);
    }

    public static boolean isSiteOption71() {
        return isSiteOption(71);
    }

    public static boolean isSiteOption72() {
        return isSiteOption(72);
    }

    public static boolean isSiteOption73() {
        return isSiteOption(73);
    }

    public static boolean isSiteOption74() {
        return isSiteOption(74);
    }

    public static boolean isSiteOption75() {
        return isSiteOption(75);
    }

    public static boolean isSiteOption76() {
        return isSiteOption(76);
    }

    public static boolean isSiteOption77() {
        return isSiteOption(77);
    }

    public static boolean isSiteOption37Enabled() {
        return isSiteOption37();
    }

    /** The QinLai home (drawer navigation, its own main layout) is site 37's, as the splash screen routes it. */
    public static boolean isQinLaiSite() {
        return isSiteOption37();
    }

    public static boolean isAiyw() {
        return isAiYiWu();
    }

    public static boolean isWdxc() {
        return isWoDeXcSite();
    }

    public static boolean isJyVersion() {
        return isJySite();
    }

    /** The carousel modes are the site's carousel type (AppThemeInstance.getCarouselType()). */
    public static boolean isCarouselMode106() {
        return AppThemeInstance.getInstance().getCarouselType() == 106;
    }

    public static boolean isCarouselMode107() {
        return AppThemeInstance.getInstance().getCarouselType() == 107;
    }

    public static boolean isCarouselMode110() {
        return AppThemeInstance.getInstance().getCarouselType() == 110;
    }

    public static boolean isCarouselMode111() {
        return AppThemeInstance.getInstance().getCarouselType() == 111;
    }

    /** A build that is not debuggable. */
    public static boolean isReleaseBuild() {
        Context context = AppContextProvider.getContext();
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0;
    }

    /**
     * The detail page of a TV or radio program on demand: sites with program comments open the
     * page with comments for TV (type 1).
     */
    public static String getVodDetailPath(int type) {
        if (type == 1 && option("vodCommentDetail")) {
            return "/rft/RftVodDetailHaveCommentActivity";
        }
        return "/rft/RftVodDetailActivity";
    }

    public static String getRftDetailPath(int type) {
        return getVodDetailPath(type);
    }

    /**
     * Asks the server for the site info (configapi getSiteInfo) and keeps the answer in the
     * local cache, which the splash screen and the main screen fall back on.
     */
    public static Observable<RequestSiteInfoResult> requestSiteInfo(Context context, Retrofit retrofit) {
        return Observable.fromCallable(() -> {
            Response<RequestSiteInfoResult> response = retrofit.create(MainApi.class)
                    .fetchSiteInfo(new BaseParam().getMap()).execute();
            RequestSiteInfoResult body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IllegalStateException("site info: HTTP " + response.code());
            }
            new LocalDataManager(context).saveSiteInfo(body);
            return body;
        });
    }

    /**
     * Requests the site info off the main thread and hands it to the callback on the main
     * thread; on failure the callback gets the cached site info, or an empty one.
     */
    public static void requestSiteInfo(Context context, Function1<RequestSiteInfoResult, Void> callback) {
        requestSiteInfo(context, RetrofitManager.getInstance().getRetrofit())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::invoke, throwable -> {
                    RequestSiteInfoResult cached = new LocalDataManager(context).getSiteInfo();
                    callback.invoke(cached == null ? new RequestSiteInfoResult() : cached);
                });
    }

    /** The same request for Kotlin callers. */
    public static void loadSiteInfo(Context context, Function1<? super RequestSiteInfoResult, Unit> callback) {
        requestSiteInfo(context, result -> {
            callback.invoke(result);
            return null;
        });
    }

    public static boolean hideCommentInputIcon() {
        return option("hideCommentInputIcon");
    }

    public static boolean hideListDivider() {
        return option("hideListDivider");
    }

    public static boolean hideListItemDivider() {
        return option("hideListItemDivider");
    }

    public static boolean isAiYiWu() {
        return option("aiYiWu");
    }

    public static boolean isAliLoginSite() {
        return option("aliLoginSite");
    }

    public static boolean isAltTopicIconSite() {
        return option("altTopicIconSite");
    }

    public static boolean isAnnouncementSite() {
        return option("announcementSite");
    }

    public static boolean isAnqing() {
        return option("anqing");
    }

    public static boolean isAudioFloatEnabled() {
        return option("audioFloatEnabled");
    }

    public static boolean isAudioNotifyEnabled() {
        return option("audioNotifyEnabled");
    }

    public static boolean isAudioVisualTabSite() {
        return option("audioVisualTabSite");
    }

    public static boolean isBackgroundAudioEnabled() {
        return option("backgroundAudioEnabled");
    }

    public static boolean isBackgroundPlayEnabled() {
        return option("backgroundPlayEnabled");
    }

    public static boolean isBaikeSearchSite() {
        return option("baikeSearchSite");
    }

    public static boolean isBareCaptionSite() {
        return option("bareCaptionSite");
    }

    public static boolean isBbsTabSite() {
        return option("bbsTabSite");
    }

    public static boolean isBeiHai() {
        return option("beiHai");
    }

    public static boolean isBeiHaiHomeSite() {
        return option("beiHaiHomeSite");
    }

    public static boolean isBindDataSite() {
        return option("bindDataSite");
    }

    public static boolean isBindingStreetEnabled() {
        return option("bindingStreetEnabled");
    }

    public static boolean isBindingStreetGuideSite() {
        return option("bindingStreetGuideSite");
    }

    public static boolean isBjrm() {
        return option("bjrm");
    }

    public static boolean isBlackSelectedChannelSite() {
        return option("blackSelectedChannelSite");
    }

    public static boolean isBsrm() {
        return option("bsrm");
    }

    public static boolean isCenteredRegulationTabSite() {
        return option("centeredRegulationTabSite");
    }

    public static boolean isChannelAllContentsRx() {
        return option("channelAllContentsRx");
    }

    public static boolean isChannelResetSite() {
        return option("channelResetSite");
    }

    public static boolean isCheckSafeMode() {
        return option("checkSafeMode");
    }

    public static boolean isClipboardInviteSite() {
        return option("clipboardInviteSite");
    }

    public static boolean isCompactMoreEntry() {
        return option("compactMoreEntry");
    }

    public static boolean isCustomHeaderSite() {
        return option("customHeaderSite");
    }

    public static boolean isCustomHomeHeaderSite() {
        return option("customHomeHeaderSite");
    }

    public static boolean isDarkModeEnabled() {
        return option("darkModeEnabled");
    }

    public static boolean isDarkTabSite() {
        return option("darkTabSite");
    }

    public static boolean isDarkWeatherSite() {
        return option("darkWeatherSite");
    }

    public static boolean isDgMediaEnabled() {
        return option("dgMediaEnabled");
    }

    public static boolean isEeds() {
        return option("eeds");
    }

    public static boolean isEpaperDirect() {
        return option("epaperDirect");
    }

    public static boolean isEsscEnabled() {
        return option("esscEnabled");
    }

    public static boolean isFestiveChannelStyleSite() {
        return option("festiveChannelStyleSite");
    }

    public static boolean isFestiveThemeSite() {
        return option("festiveThemeSite");
    }

    public static boolean isFixedChannelBarSite() {
        return option("fixedChannelBarSite");
    }

    public static boolean isFixedHomeTitleSite() {
        return option("fixedHomeTitleSite");
    }

    public static boolean isFixedTitleBarSite() {
        return option("fixedTitleBarSite");
    }

    public static boolean isFnbChannelResetSite() {
        return option("fnbChannelResetSite");
    }

    public static boolean isFootNavIconSite() {
        return option("footNavIconSite");
    }

    public static boolean isGridNavigation() {
        return option("gridNavigation");
    }

    public static boolean isGuideCloseEnabled() {
        return option("guideCloseEnabled");
    }

    public static boolean isHeaderDividerStyle() {
        return option("headerDividerStyle");
    }

    public static boolean isHmt() {
        return option("hmt");
    }

    public static boolean isHomeServiceStyle() {
        return option("homeServiceStyle");
    }

    public static boolean isHotWordsSearchSite() {
        return option("hotWordsSearchSite");
    }

    public static boolean isHotWordsSite() {
        return option("hotWordsSite");
    }

    public static boolean isHotWordsTopSite() {
        return option("hotWordsTopSite");
    }

    public static boolean isHouJ() {
        return option("houJ");
    }

    public static boolean isJXSite() {
        return option("jXSite");
    }

    public static boolean isJiYun() {
        return option("jiYun");
    }

    public static boolean isJiYunHomeSite() {
        return option("jiYunHomeSite");
    }

    public static boolean isJySite() {
        return option("jySite");
    }

    public static boolean isLargeCardStyle() {
        return option("largeCardStyle");
    }

    public static boolean isLargeFootAcrSite() {
        return option("largeFootAcrSite");
    }

    public static boolean isLegacyHomeSite() {
        return option("legacyHomeSite");
    }

    public static boolean isLightSearchSite() {
        return option("lightSearchSite");
    }

    public static boolean isLightStatusBarSite() {
        return option("lightStatusBarSite");
    }

    public static boolean isLightTitleBar() {
        return option("lightTitleBar");
    }

    public static boolean isLightWeatherSite() {
        return option("lightWeatherSite");
    }

    public static boolean isLinkedServiceMoreEntry() {
        return option("linkedServiceMoreEntry");
    }

    public static boolean isListAudioPlayable() {
        return option("listAudioPlayable");
    }

    public static boolean isLocalWeatherSite() {
        return option("localWeatherSite");
    }

    public static boolean isLogoutDisabled() {
        return option("logoutDisabled");
    }

    public static boolean isLogoutHidden() {
        return option("logoutHidden");
    }

    public static boolean isLottieHeaderSite() {
        return option("lottieHeaderSite");
    }

    public static boolean isMagicBgSite() {
        return option("magicBgSite");
    }

    public static boolean isNewIndicatorStyle() {
        return option("newIndicatorStyle");
    }

    public static boolean isNewsServiceMoreEntry() {
        return option("newsServiceMoreEntry");
    }

    public static boolean isNoChannelStyleSite() {
        return option("noChannelStyleSite");
    }

    public static boolean isNthh() {
        return option("nthh");
    }

    public static boolean isOutLinkFilterSite() {
        return option("outLinkFilterSite");
    }

    public static boolean isPaddedTabSite() {
        return option("paddedTabSite");
    }

    public static boolean isPassCheckShown() {
        return option("passCheckShown");
    }

    public static boolean isPhoneBindingLocked() {
        return option("phoneBindingLocked");
    }

    public static boolean isPhoneChangeWithPassword() {
        return option("phoneChangeWithPassword");
    }

    public static boolean isPlainCaptionSite() {
        return option("plainCaptionSite");
    }

    public static boolean isPlainIconSite() {
        return option("plainIconSite");
    }

    public static boolean isPlainNavSite() {
        return option("plainNavSite");
    }

    public static boolean isPlainSearchSite() {
        return option("plainSearchSite");
    }

    public static boolean isPoliticsRtcSite() {
        return option("politicsRtcSite");
    }

    public static boolean isProgramListHidden() {
        return option("programListHidden");
    }

    public static boolean isProviderInfoHidden() {
        return option("providerInfoHidden");
    }

    public static boolean isPzh() {
        return option("pzh");
    }

    public static boolean isQhdHeaderLayout() {
        return option("qhdHeaderLayout");
    }

    public static boolean isQinHuangDao() {
        return option("qinHuangDao");
    }

    public static boolean isRelatedVideoSite() {
        return option("relatedVideoSite");
    }

    public static boolean isReloadOnRefresh() {
        return option("reloadOnRefresh");
    }

    public static boolean isRequestPropertiesSite() {
        return option("requestPropertiesSite");
    }

    public static boolean isRftShareSite() {
        return option("rftShareSite");
    }

    public static boolean isSearchPopupEnabled() {
        return option("searchPopupEnabled");
    }

    public static boolean isSearchVodEnabled() {
        return option("searchVodEnabled");
    }

    public static boolean isSecondFloorSite() {
        return option("secondFloorSite");
    }

    public static boolean isSelectFirstEnabled() {
        return option("selectFirstEnabled");
    }

    public static boolean isSelectFirstRequired() {
        return option("selectFirstRequired");
    }

    public static boolean isServiceAboveBanner() {
        return option("serviceAboveBanner");
    }

    public static boolean isServiceHallSite() {
        return option("serviceHallSite");
    }

    public static boolean isServiceMoreEntry() {
        return option("serviceMoreEntry");
    }

    public static boolean isShortVideoGreyBackground() {
        return option("shortVideoGreyBackground");
    }

    public static boolean isShowPassport() {
        return option("showPassport");
    }

    public static boolean isSimpleHomeHeaderSite() {
        return option("simpleHomeHeaderSite");
    }

    public static boolean isSingleChannelSite() {
        return option("singleChannelSite");
    }

    public static boolean isSmallWindowEnabled() {
        return option("smallWindowEnabled");
    }

    public static boolean isSmartInformationSite() {
        return option("smartInformationSite");
    }

    public static boolean isSourceHiddenSite() {
        return option("sourceHiddenSite");
    }

    public static boolean isSummaryPrefixHidden() {
        return option("summaryPrefixHidden");
    }

    public static boolean isTabsHidden() {
        return option("tabsHidden");
    }

    public static boolean isTallTabSite() {
        return option("tallTabSite");
    }

    public static boolean isTermsUncheckedByDefault() {
        return option("termsUncheckedByDefault");
    }

    public static boolean isTestEnvironment() {
        return option("testEnvironment");
    }

    public static boolean isTestServer() {
        return option("testServer");
    }

    public static boolean isThemeTitleSite() {
        return option("themeTitleSite");
    }

    public static boolean isThinPaddingSite() {
        return option("thinPaddingSite");
    }

    public static boolean isThirdPartyLoginHidden() {
        return option("thirdPartyLoginHidden");
    }

    public static boolean isTimelinePagingSite() {
        return option("timelinePagingSite");
    }

    public static boolean isToastRegisteredPhone() {
        return option("toastRegisteredPhone");
    }

    public static boolean isTopicBgSite() {
        return option("topicBgSite");
    }

    public static boolean isTransparentCarouselBg() {
        return option("transparentCarouselBg");
    }

    public static boolean isTransparentTabIndicator() {
        return option("transparentTabIndicator");
    }

    public static boolean isTwoLineTitleStyle() {
        return option("twoLineTitleStyle");
    }

    public static boolean isVerticalShortVideo() {
        return option("verticalShortVideo");
    }

    public static boolean isWebEpaperSite() {
        return option("webEpaperSite");
    }

    public static boolean isWenzhengSearchSite() {
        return option("wenzhengSearchSite");
    }

    public static boolean isWhiteIconSite() {
        return option("whiteIconSite");
    }

    public static boolean isWhiteNavBar() {
        return option("whiteNavBar");
    }

    public static boolean isWhiteTopNewsStyle() {
        return option("whiteTopNewsStyle");
    }

    public static boolean isWhiteWeatherSite() {
        return option("whiteWeatherSite");
    }

    public static boolean isWideChannelSite() {
        return option("wideChannelSite");
    }

    public static boolean isWoDeXcSite() {
        return option("woDeXcSite");
    }

    public static boolean isWrapContentStyle() {
        return option("wrapContentStyle");
    }

    public static boolean isWzChannelResetSite() {
        return option("wzChannelResetSite");
    }

    public static boolean keepsVideoOnPause() {
        return option("keepsVideoOnPause");
    }

    public static boolean showBannerWhiteShadow() {
        return option("showBannerWhiteShadow");
    }

    public static boolean showHeadImage() {
        return option("showHeadImage");
    }

    public static boolean showHeaderWhiteShadow() {
        return option("showHeaderWhiteShadow");
    }

    public static boolean showProgramSearch() {
        return option("showProgramSearch");
    }

    public static boolean showsAudioFloatOnPause() {
        return option("showsAudioFloatOnPause");
    }

    public static boolean showsRadioFloatOnPause() {
        return option("showsRadioFloatOnPause");
    }

    public static boolean useBottomStartIndicator() {
        return option("useBottomStartIndicator");
    }

    public static boolean useChannelOnlySearch() {
        return option("useChannelOnlySearch");
    }

    public static boolean useChannelProgramList() {
        return option("useChannelProgramList");
    }

    public static boolean useCompactCommentPanel() {
        return option("useCompactCommentPanel");
    }

    public static boolean useCornerStyleCarousel() {
        return option("useCornerStyleCarousel");
    }

    public static boolean useDgHeadStyle() {
        return option("useDgHeadStyle");
    }

    public static boolean useEditorNotePrefix() {
        return option("useEditorNotePrefix");
    }

    public static boolean useFlashHotHeaderPadding() {
        return option("useFlashHotHeaderPadding");
    }

    public static boolean useHotNewsList() {
        return option("useHotNewsList");
    }

    public static boolean useLargePageSize() {
        return option("useLargePageSize");
    }

    public static boolean useLargeTabStyle() {
        return option("useLargeTabStyle");
    }

    public static boolean useNewLiveSearch() {
        return option("useNewLiveSearch");
    }

    public static boolean useShortTime() {
        return option("useShortTime");
    }

    public static boolean useSmallCarouselMargin() {
        return option("useSmallCarouselMargin");
    }

}
