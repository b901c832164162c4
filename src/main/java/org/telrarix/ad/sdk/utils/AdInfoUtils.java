package org.telrarix.ad.sdk.utils;

import org.telrarix.ad.sdk.vo.AdInfo;
import org.telrarix.ad.sdk.vo.mgo.AdInfoDTO;

import java.util.Collections;
import java.util.List;

/** Null-safe reads of an ad's fields. */
public final class AdInfoUtils {
    private AdInfoUtils() {
    }

    public static AdInfo info(AdInfoDTO ad) {
        return new AdInfo(ad.adId, getAdTitle(ad), getAdPrice(ad));
    }

    private static AdInfoDTO.AdBaseInfo base(AdInfoDTO ad) {
        return ad != null && ad.adBaseInfo != null ? ad.adBaseInfo : new AdInfoDTO.AdBaseInfo();
    }

    private static AdInfoDTO.AppInfo app(AdInfoDTO ad) {
        return ad != null && ad.appInfo != null ? ad.appInfo : new AdInfoDTO.AppInfo();
    }

    private static List<String> urls(List<String> list) {
        return list != null ? list : Collections.emptyList();
    }

    public static Integer getAdPrice(AdInfoDTO ad) {
        return base(ad).price;
    }

    public static String getAdTitle(AdInfoDTO ad) {
        return base(ad).title;
    }

    public static String getAdDescription(AdInfoDTO ad) {
        return base(ad).description;
    }

    public static String adDescription(AdInfoDTO ad) {
        return getAdDescription(ad);
    }

    /** The creative's URL: its cover for a video, else the image itself. */
    public static String getCoverUrl(AdInfoDTO ad) {
        if (ad == null || ad.adMaterial == null) {
            return null;
        }
        return ad.adMaterial.coverUrl != null ? ad.adMaterial.coverUrl : ad.adMaterial.materialUrl;
    }

    public static String appName(AdInfoDTO ad) {
        return app(ad).appName;
    }

    public static String appVersion(AdInfoDTO ad) {
        return app(ad).appVersion;
    }

    public static String corporationName(AdInfoDTO ad) {
        return app(ad).corporationName;
    }

    public static String getAppIconUrl(AdInfoDTO ad) {
        return app(ad).appIconUrl;
    }

    public static int getAdBaseInfoShake(AdInfoDTO ad) {
        return base(ad).shake;
    }

    public static int getAdBaseInfoShakeGrade(AdInfoDTO ad) {
        return base(ad).shakeGrade;
    }

    public static int getAdBaseInfoCallClick(AdInfoDTO ad) {
        return base(ad).callClick;
    }

    public static int getAdBaseInfoIsJustClick(AdInfoDTO ad) {
        return base(ad).isJustClick;
    }

    public static int getAdBaseInfoCountDownStyle(AdInfoDTO ad) {
        return base(ad).countDownStyle;
    }

    public static List<String> getAdBaseInfoCoverUrlShow(AdInfoDTO ad) {
        return urls(base(ad).coverUrlShow);
    }

    public static List<String> getAdBaseInfoCoverUrlClick(AdInfoDTO ad) {
        return urls(base(ad).coverUrlClick);
    }

    public static List<String> getAdBaseInfoCoverUrlCloseAd(AdInfoDTO ad) {
        return urls(base(ad).coverUrlCloseAd);
    }

    public static List<String> getAdBaseInfoCoverUrlWinNotice(AdInfoDTO ad) {
        return urls(base(ad).coverUrlWinNotice);
    }

    public static List<String> getAdBaseInfoCoverUrlFailNotice(AdInfoDTO ad) {
        return urls(base(ad).coverUrlFailNotice);
    }

    public static List<String> getAdBaseInfoCoverUrlDeeplinkClick(AdInfoDTO ad) {
        return urls(base(ad).coverUrlDeeplinkClick);
    }

    public static List<String> getAdBaseInfoCoverUrlStartPlay(AdInfoDTO ad) {
        return urls(base(ad).coverUrlStartPlay);
    }

    public static List<String> getAdBaseInfoCoverUrlEndPlay(AdInfoDTO ad) {
        return urls(base(ad).coverUrlEndPlay);
    }

    public static List<String> getAdBaseInfoCoverUrlStopPlay(AdInfoDTO ad) {
        return urls(base(ad).coverUrlStopPlay);
    }

    public static List<String> getAdBaseInfoCoverUrlStartDown(AdInfoDTO ad) {
        return urls(base(ad).coverUrlStartDown);
    }

    public static List<String> getAdBaseInfoCoverUrlEndDown(AdInfoDTO ad) {
        return urls(base(ad).coverUrlEndDown);
    }

    public static List<String> getAdBaseInfoCoverUrlStopDown(AdInfoDTO ad) {
        return urls(base(ad).coverUrlStopDown);
    }

    public static List<String> getAdBaseInfoCoverUrlContinueDown(AdInfoDTO ad) {
        return urls(base(ad).coverUrlContinueDown);
    }

    public static List<String> getAdBaseInfoCoverUrlDeleteDown(AdInfoDTO ad) {
        return urls(base(ad).coverUrlDeleteDown);
    }

    public static List<String> getAdBaseInfoCoverUrlStartInstall(AdInfoDTO ad) {
        return urls(base(ad).coverUrlStartInstall);
    }

    public static List<String> getAdBaseInfoCoverUrlEndInstall(AdInfoDTO ad) {
        return urls(base(ad).coverUrlEndInstall);
    }
}
