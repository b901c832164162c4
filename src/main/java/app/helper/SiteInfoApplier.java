/*
 * Applies a site info result from the server to the app-wide theme state. applySiteInfo copies the
 * result's settings into AppThemeInstance and its AppTheme, applies some settings only for the
 * first result, and stores the safe-mode flag with SpUtils. markThemeUpdate sets
 * AppTheme.hasUpdate by comparing the stored and received version strings through compareVersions.
 */
package app.helper;

import android.content.Context;
import android.text.TextUtils;

import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.common.utils.NightModeManager;
import com.dravator.basic.common.utils.SpUtils;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.config.AppTheme;
import com.dravator.basic.dao.model.response.main.RequestSiteInfoResult;

public class SiteInfoApplier {

    /**
     * Nothing changes when no theme is loaded, when either version is empty, or when the strings
     * are equal. Strings that differ but compare as equal, such as old "1" and new "1.0", set
     * hasUpdate to false.
     */
    public static void markThemeUpdate(RequestSiteInfoResult requestSiteInfoResult){
        AppTheme theme = AppThemeInstance.getInstance().getAppTheme();
        if (theme != null) {

            String oldVersion = theme.getVersion();
            String newVersion = requestSiteInfoResult.getVersion();
            if (!TextUtils.isEmpty(oldVersion) && !TextUtils.isEmpty(newVersion) && !TextUtils.equals(oldVersion, newVersion)) {
                // Dot-separated parts compared numerically: old "1.9" and new "1.10" give
                // true. A smaller new version sets the flag back to false.
                theme.hasUpdate = compareVersions(newVersion, oldVersion) > 0;
            }
        }
    }

    /**
     * Returns a negative, zero or positive value, like compareTo. Parts are split on dots, a
     * missing part counts as "0", and parts are compared as longs, falling back to string
     * comparison when either part fails to parse. The first unequal part decides the result.
     * Example: "2.1" against "2.1.0" pads the third part to "0" and returns 0, while "1.a" against
     * "1.b" falls back to strings and returns a negative value.
     */
    public static int compareVersions(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            String x = i < pa.length ? pa[i] : "0";
            String y = i < pb.length ? pb[i] : "0";
            int c;
            try {
                c = Long.compare(Long.parseLong(x), Long.parseLong(y));
            } catch (NumberFormatException e) {
                c = x.compareTo(y);
            }
            if (c != 0) return c;
        }
        return 0;
    }

    public static void applySiteInfo(Context context, RequestSiteInfoResult requestSiteInfoResult) {
        // A null result, or one without an id, is ignored and leaves all earlier settings in
        // place.
        if (requestSiteInfoResult == null || TextUtils.isEmpty(requestSiteInfoResult.getId()))
            return;
        AppThemeInstance.getInstance().setLogo(requestSiteInfoResult.getLogo());
        AppThemeInstance.getInstance().setAdJsonPath(requestSiteInfoResult.getAdJsonPath());
        AppThemeInstance.getInstance().setVersionJsonPath(requestSiteInfoResult.getVersionJsonPath());
        AppThemeInstance.getInstance().setEjectJsonPath(requestSiteInfoResult.getEjectJsonPath());
        AppThemeInstance.getInstance().setFloatJsonPath(requestSiteInfoResult.getFloatJsonPath());
        AppThemeInstance.getInstance().setDownloadUrl(requestSiteInfoResult.getDownloadUrl());
        AppThemeInstance.getInstance().setPrivacyStatementUrl(requestSiteInfoResult.getPrivacyStatementUrl());
        AppThemeInstance.getInstance().setAgreementUrl(requestSiteInfoResult.getAgreementUrl());
        AppThemeInstance.getInstance().setSiteStaticVersion(requestSiteInfoResult.getSiteStaticVersion());
        AppThemeInstance.getInstance().setReporterCardStyle(requestSiteInfoResult.getReporterCardStyle());

        AppThemeInstance.getInstance().setLesseeId(requestSiteInfoResult.getLesseeId());
        AppThemeInstance.getInstance().setIsOpenPaiPai(requestSiteInfoResult.getIsOpenPaiPai());
        AppThemeInstance.getInstance().setIsAndriodStoreCheck(requestSiteInfoResult.getIsAndriodStoreCheck());
        AppThemeInstance.getInstance().setOpenMarket(requestSiteInfoResult.getOpenMarket());
        AppThemeInstance.getInstance().setSiteVersion(requestSiteInfoResult.getSiteVersion());
        AppThemeInstance.getInstance().setSiteInfoId(requestSiteInfoResult.getId());
        AppThemeInstance.getInstance().setSiteInfoName(requestSiteInfoResult.getName());
        AppThemeInstance.getInstance().setDescription(requestSiteInfoResult.getDescription());
        AppThemeInstance.getInstance().setChannelsJson(requestSiteInfoResult.getChannelsJson());
        AppThemeInstance.getInstance().setPayAbility(requestSiteInfoResult.getPayAbility());
        AppThemeInstance.getInstance().setCarouselThemeColor(requestSiteInfoResult.getThemeColor());
        AppThemeInstance.getInstance().saveModeInfo(requestSiteInfoResult.getExpandInfo());

        AppThemeInstance.getInstance().setTopNewsInfo(requestSiteInfoResult.getTopNewsInfo());
        AppThemeInstance.getInstance().setAppStyle(requestSiteInfoResult.getAppStyle());
        AppThemeInstance.getInstance().setObjectStorage(requestSiteInfoResult.getObjectStorage());
        AppThemeInstance.getInstance().setDefaultShareDesc(requestSiteInfoResult.getDefaultShareDesc());
        AppThemeInstance.getInstance().setExtendConfigInfo(requestSiteInfoResult.getExtendConfigInfo());
        // The list display settings below are written on the AppTheme object itself.
        AppTheme appTheme = AppThemeInstance.getInstance().getAppTheme();
        appTheme.setPlayBtPosition(requestSiteInfoResult.getPlayBtPosition());
        appTheme.setListStyle(requestSiteInfoResult.getListStyle());
        appTheme.setListviewRatio(requestSiteInfoResult.getListviewRatio());
        appTheme.setListviewType(requestSiteInfoResult.getListviewType());
        appTheme.setSplitLine(requestSiteInfoResult.getSplitLine());
        appTheme.setCarouselType(requestSiteInfoResult.getCarouselType());
        appTheme.setImageRadian(requestSiteInfoResult.getImageRadian());
        // A false hasSiteInfo marks the first applied result. Only then are the micro app list and
        // the Hpb settings copied and night mode possibly turned off, so later results do not
        // change them. The flag is set before these steps.
        if (AppThemeInstance.getInstance().hasSiteInfo()) {
            appTheme.setPlayBtPosition(requestSiteInfoResult.getPlayBtPosition());
        } else {
            AppThemeInstance.getInstance().setHasSiteInfo(true);

            AppThemeInstance.getInstance().setMicroAppList(requestSiteInfoResult.getMicroAppList());

            // Blue or festive themes turn night mode off on that first result.
            if (AppThemeInstance.getInstance().isBlueOrFestive()) {
                NightModeManager.getInstance().setNightMode(false);
            }
            appTheme.setIsOpenHpb(requestSiteInfoResult.getIsOpenHpb());
            appTheme.setHpbUrl(requestSiteInfoResult.getHpbUrl());
        }

        //鸿蒙安全模式，适配三方的  分享的时候
        boolean isOpenSafeMode = false;
        // The flag is written on every call. A result without top news info, or with protection
        // not equal to 1, stores false, and so does a site without option 43.
        if (SiteConfig.isSiteOption43() && requestSiteInfoResult.getTopNewsInfo() != null && requestSiteInfoResult.getTopNewsInfo().getEnableSystemSecurityProtection() == 1) {
            isOpenSafeMode = true;
        }
        SpUtils.putBoolean(BaseApplication.instance(), "KEY_IS_OPEN_SAFE_MODE", isOpenSafeMode);

    }
}
