package com.sollalin.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * One Advista ad as the ad server answers it (its template, entities and materials), and the
 * SDK-wide switches that the init answer sets (the static fields).
 */
public class AdConfig2 {

    public static String logHost;
    public static boolean adLogEnabled;
    public static boolean biEnabled;
    public static boolean sdkLogEnabled;
    public static String biUrl;
    public static boolean biErrorEnabled;
    public static boolean biEventEnabled;
    public static String biEventList;
    public static boolean cdnLogEnabled;
    public static boolean vistaLogEnabled;
    public static boolean canGetAppList = true;
    public static List<String> decodeTypes;
    public static boolean funnelClick;
    public static String catEyeSetting;
    public static boolean recordResponseTime;
    public static long preloadTimeout;
    public static long preloadWaitTime;
    public static boolean canGetOaid = true;
    public static boolean usePersonalRecommend = true;
    public static boolean canGetGeo = true;
    public static boolean canGetMac = true;
    public static boolean canGetWifiState = true;
    public static boolean canGetImei = true;
    public static boolean canGetAndroidId = true;
    public static int splashDelay;
    public static int interstitialDelay;
    public static int feedsDelay;
    public static String moreButtonText;
    public static String shakeButtonText;
    public static float minScale;
    public static int defaultCountdown = 5;

    public int status;
    public int code;
    public String adId;
    public String sposId;
    public String requestId;
    public String clickUrl;
    public CacheInfo cacheInfo;
    public AdConfigEntry entry;
    public ArrayList<AdEntityInfo> entities;

    public static class CacheInfo {
        public long hours;
    }

    public static class AdConfigEntry {
        public String landingUrl;
        public long duration;
        public int materialType;
        public int interactionType;
        public String templateStyle;
        public int splashBehavior;
        public int popupBehavior;
        public int screenArea;
        public boolean countdownEnabled;
        public int countdownSeconds;
        public int autoRefresh;
        public double refreshInterval;
        public double rewardCountDown;
        public double videoRewardCountDown;
        public int rewardAmount;
        public String rewardName;
        public int serverVerify;
        public boolean isDestroy;
        public int clickArea;
        public int clickMode;
        public long groupFilterId;
        public double shakeAcceleration;
        public double shakeDuration;
        public double shakeRotationAngle;
        public boolean shakeDirectionCheck;
        public boolean resetShakeOnResume;
    }

    public static class AdEntityInfo {
        public double size;
        public double price;
        public String description;
        public Material material;
        public TextInfo textInfo;
        public Material titleImage;
        public ActionInfo action;
        public TrackingInfo tracking;
        public DescriptionInfo descriptionInfo;

        public static class Material extends DescriptionInfo {
            public int type;
            public String title;
            public String templateStyle;
            public ArrayList<ImageItem> images;
            public ArrayList<VideoItem> videos;

            public static class ImageItem {
                public String url;
            }

            public static class VideoItem {
                public String url;
                public String alt;
                public ImageItem cover;
            }
        }

        public static class TextInfo {
            public TitleItem titleItem;
            public String description;

            public static class TitleItem {
                public String text;
            }
        }

        public static class ActionInfo {
            public int type;
            public int landingType;
            public String landingUrl;
            public String webUrl;
            public String deepLink;
        }

        public static class TrackingInfo {
            public List<String> deepSuccessUrls;
            public List<String> deepFailUrls;
        }

        public static class DescriptionInfo {
            public String desc;
        }
    }
}
