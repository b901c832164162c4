package org.telrarix.ad.sdk.vo.mgo;

import java.util.List;

/** One ad of the SSP's answer (the fields are named as the JSON). */
public class AdInfoDTO {
    public String adId;
    /** Display rules, price and tracking URLs. */
    public AdBaseInfo adBaseInfo;
    /** The creative. */
    public AdMaterial adMaterial;
    /** The advertised app (download ads). */
    public AppInfo appInfo;
    /** Where a click leads. */
    public AdConversion adConversion;

    public static class AdBaseInfo {
        public String title;
        public String description;
        /** Bid price in fen. */
        public Integer price;
        /** 1: shake to click. */
        public int shake;
        /** Shake strength needed (extra gravity, m/s²). */
        public int shakeGrade;
        /** 1: a click is not reported to the app. */
        public int callClick;
        /** 1: the ad closes when its countdown ends. */
        public int isJustClick;
        /** 1: round countdown, else the text countdown. */
        public int countDownStyle;
        public List<String> coverUrlShow;
        public List<String> coverUrlClick;
        public List<String> coverUrlCloseAd;
        public List<String> coverUrlWinNotice;
        public List<String> coverUrlFailNotice;
        public List<String> coverUrlDeeplinkClick;
        public List<String> coverUrlStartPlay;
        public List<String> coverUrlEndPlay;
        public List<String> coverUrlStopPlay;
        public List<String> coverUrlStartDown;
        public List<String> coverUrlEndDown;
        public List<String> coverUrlStopDown;
        public List<String> coverUrlContinueDown;
        public List<String> coverUrlDeleteDown;
        public List<String> coverUrlStartInstall;
        public List<String> coverUrlEndInstall;
    }

    public static class AdMaterial {
        /** 1: image, 2: video. */
        public int materialType;
        public String materialUrl;
        public String coverUrl;
        public int width;
        public int height;
    }

    public static class AppInfo {
        public String appName;
        public String appVersion;
        public String corporationName;
        public String appIconUrl;
    }

    public static class AdConversion {
        public String deeplinkUrl;
        public String landingUrl;
    }
}
