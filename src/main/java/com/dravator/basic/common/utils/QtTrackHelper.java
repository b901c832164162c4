/*
 * Wraps an analytics SDK. It reads the app key and channel from manifest meta-data, configures and
 * starts the SDK, then forwards profile, page, event, page-property and timer calls to it. preInit
 * sets storage, domain and logging before init, and init sets the initialized flag that the
 * forwarding methods check first. Profile calls keep the last signed-in and reported user ids in
 * static fields so repeats are dropped. The build methods turn article and news beans into
 * property maps, which trackHomeClick sends as an event and trackPlayStart passes to
 * PlayTrackHelper's single play timer. Errors from the SDK are logged through LogUtils2 and never
 * thrown.
 */
package com.dravator.basic.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.quick.qt.analytics.QtTrackAgent;
import com.quick.qt.commonsdk.QtConfigure;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.dravator.basic.dao.model.response.config.FootListBean;
import com.dravator.basic.dao.model.response.news.ArticleDetailResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.user.UserInfoBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Qt track helper.
 */
public class QtTrackHelper {

    /**
     * Channel used when the QT_CHANNEL meta-data is missing or empty.
     */
    private static final String DEFAULT_CHANNEL = "newsapp";
    private static final String DEFAULT_BACKEND_URL = "https://mediadata.xuexi.cn:8443";
    /**
     * Event name that reportUserProfile posts the user's profile properties under.
     */
    private static final String AUTO_EVENT_USER_PROFILE = "$$_user_profile";

    /**
     * Set only after init succeeds. Until then nearly every tracking call returns at once;
     * preInit and trackAppKill skip this check.
     */
    public static volatile boolean initialized;
    /**
     * Last user id passed to the SDK sign-in, or null after sign-off. signInProfile uses it to
     * skip repeats, and signOffProfile uses it to skip when nobody is signed in.
     */
    public static volatile String currentProfileId;
    /**
     * Id whose profile was last posted. Sign-off clears it so the next user's profile is sent
     * again.
     */
    public static volatile String reportedUserId;

    /**
     * Meant to run before init: it resets the store path, points the SDK at the backend domain and
     * turns logging off, all before the SDK preInit. It never sets initialized. A missing
     * QT_APPKEY is logged and the method returns.
     */
    public static void preInit(Context context) {
        if (context == null) {
            return;
        }
        try {
            String appKey = getMetaData(context, "QT_APPKEY");
            if (TextUtils.isEmpty(appKey)) {
                LogUtils2.error("QTTrackHelper preInit skip: appKey is empty");
                return;
            }
            QtConfigure.resetStorePath();
            QtConfigure.setCustomDomain(DEFAULT_BACKEND_URL, null);
            QtConfigure.setLogEnabled(false);
            QtConfigure.preInit(context.getApplicationContext(), appKey, getChannel(context));
            LogUtils2.info("QTTrackHelper preInit success");
        } catch (Throwable e) {
            LogUtils2.error("QTTrackHelper preInit error: " + e.getMessage());
        }
    }

    /**
     * Being synchronized, and checking the flag at the start, makes repeat calls do nothing. The
     * flag is set only after every setup step returns, so a thrown error leaves it false and a
     * later call can retry.
     */
    public static synchronized void init(Context context) {
        if (context == null || initialized) {
            return;
        }
        try {
            String appKey = getMetaData(context, "QT_APPKEY");
            if (TextUtils.isEmpty(appKey)) {
                LogUtils2.error("QTTrackHelper init skip: appKey is empty");
                return;
            }
            QtConfigure.init(context.getApplicationContext(), appKey, getChannel(context), 1, "");
            QtConfigure.setEventTimeInterval(15000);
            QtTrackAgent.setAutoEventEnabled(true);
            initialized = true;
            LogUtils2.info("QTTrackHelper init success");
        } catch (Throwable e) {
            LogUtils2.error("QTTrackHelper init error: " + e.getMessage());
        }
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * Each user id is posted once until sign-off clears reportedUserId. An empty registration
     * source is replaced by a default label. getSex value 1 and value 2 each map to their own
     * label, and any other value, such as 0, maps to a third label.
     */
    public static void reportUserProfile(Context context, UserInfoBean userInfoBean, String registrationSource) {
        try {
            if (!isInitialized() || context == null || userInfoBean == null || TextUtils.isEmpty(userInfoBean.getId())) {
                return;
            }
            if (TextUtils.equals(userInfoBean.getId(), reportedUserId)) {
                return;
            }
            HashMap<String, Object> properties = new HashMap<>();
            properties.put("_user_id", userInfoBean.getId());
            properties.put("registration_source", TextUtils.isEmpty(registrationSource) ? "未知" : registrationSource);
            String genderValue;
            switch (userInfoBean.getSex()) {
                case 1:
                    genderValue = "男";
                    break;
                case 2:
                    genderValue = "女";
                    break;
                default:
                    genderValue = "保密";
                    break;
            }
            properties.put("gender", genderValue);
            QtTrackAgent.onEventObject(context.getApplicationContext(), AUTO_EVENT_USER_PROFILE, properties);
            // Recorded only after the event call returns without throwing.
            reportedUserId = userInfoBean.getId();
        } catch (Throwable e) {
            LogUtils2.error("QTTrackHelper reportUserProfile error: " + e.getMessage());
        }
    }

    /**
     * Calling again with the current id does nothing. currentProfileId changes only if the SDK
     * call does not throw, so a failed sign-in is retried on the next call.
     */
    public static void signInProfile(String userId) {
        if (!isInitialized() || TextUtils.isEmpty(userId)) {
            return;
        }
        if (TextUtils.equals(userId, currentProfileId)) {
            return;
        }
        try {
            QtTrackAgent.onProfileSignIn(userId);
            currentProfileId = userId;
        } catch (Throwable e) {
            LogUtils2.error("QTTrackHelper onProfileSignIn error: " + e.getMessage());
        }
    }

    /**
     * Clears both stored ids, so the next sign-in and profile report go through as for a new user.
     */
    public static void signOffProfile() {
        if (!isInitialized() || currentProfileId == null) {
            return;
        }
        try {
            QtTrackAgent.onProfileSignOff();
            currentProfileId = null;
            reportedUserId = null;
        } catch (Throwable e) {
            LogUtils2.error("QTTrackHelper onProfileSignOff error: " + e.getMessage());
        }
    }

    /**
     * Meant to pair with endPage using the same name; an empty name is ignored by both.
     */
    public static void startPage(String pageName) {
        if (!isInitialized() || TextUtils.isEmpty(pageName)) {
            return;
        }
        try {
            QtTrackAgent.onPageStart(pageName);
        } catch (Throwable e) {
            LogUtils2.error("QTTrackHelper onPageStart error: " + e.getMessage());
        }
    }

    public static void endPage(String pageName) {
        if (!isInitialized() || TextUtils.isEmpty(pageName)) {
            return;
        }
        try {
            QtTrackAgent.onPageEnd(pageName);
        } catch (Throwable e) {
            LogUtils2.error("QTTrackHelper onPageEnd error: " + e.getMessage());
        }
    }

    /**
     * An empty pageName selects the SDK overload without a page. Parameters are passed as given
     * and may be null.
     */
    public static void trackEvent(Context context, String eventId, Map<String, Object> parameters, String pageName) {
        if (!isInitialized() || context == null || TextUtils.isEmpty(eventId)) {
            return;
        }
        try {
            if (TextUtils.isEmpty(pageName)) {
                QtTrackAgent.onEventObject(context.getApplicationContext(), eventId, parameters);
            } else {
                QtTrackAgent.onEventObject(context.getApplicationContext(), eventId, parameters, pageName);
            }
        } catch (Throwable e) {
            LogUtils2.error("QTTrackHelper onEvent error: " + e.getMessage());
        }
    }

    /**
     * Unlike the other forwarding methods, it has no initialized check, so process-kill reporting
     * is attempted even if init never completed.
     */
    public static void trackAppKill(Context context) {
        if (context == null) {
            return;
        }
        try {
            QtTrackAgent.onKillProcess(context.getApplicationContext());
        } catch (Throwable e) {
            LogUtils2.error("QTTrackHelper onKillProcess error: " + e.getMessage());
        }
    }

    /**
     * A null or empty property map is dropped instead of being sent.
     */
    public static void setPageProperties(Context context, String pageId, Map<String, Object> properties) {
        if (!isInitialized() || context == null || TextUtils.isEmpty(pageId)) {
            return;
        }
        if (properties == null || properties.isEmpty()) {
            return;
        }
        try {
            QtTrackAgent.setPageProperty(context.getApplicationContext(), pageId, properties);
        } catch (Throwable e) {
            LogUtils2.error("QTTrackHelper setPageProperty error: " + e.getMessage());
        }
    }

    public static void setTimerProperties(String eventId, Map<String, Object> properties) {
        if (!isInitialized() || TextUtils.isEmpty(eventId)) {
            return;
        }
        if (properties == null || properties.isEmpty()) {
            return;
        }
        try {
            QtTrackAgent.setTimerProperties(eventId, properties);
        } catch (Throwable e) {
            LogUtils2.error("QTTrackHelper setTimerProperties error: " + e.getMessage());
        }
    }

    /**
     * Returns the SDK's timer id, which callers pass to pauseTimer, resumeTimer, endTimer and
     * setTimerProperties. It returns null when not initialized, when arguments are missing, or on
     * failure; PlayTrackHelper treats null as no timer.
     */
    public static String startTimer(Context context, String eventId) {
        if (!isInitialized() || context == null || TextUtils.isEmpty(eventId)) {
            return null;
        }
        try {
            return QtTrackAgent.eventTimerStart(context.getApplicationContext(), eventId);
        } catch (Throwable e) {
            LogUtils2.error("QTTrackHelper eventTimerStart error: " + e.getMessage());
            return null;
        }
    }

    public static void pauseTimer(String eventId) {
        if (!isInitialized() || TextUtils.isEmpty(eventId)) {
            return;
        }
        try {
            QtTrackAgent.eventTimerPause(eventId);
        } catch (Throwable e) {
            LogUtils2.error("QTTrackHelper eventTimerPause error: " + e.getMessage());
        }
    }

    public static void resumeTimer(String eventId) {
        if (!isInitialized() || TextUtils.isEmpty(eventId)) {
            return;
        }
        try {
            QtTrackAgent.eventTimerResume(eventId);
        } catch (Throwable e) {
            LogUtils2.error("QTTrackHelper eventTimerResume error: " + e.getMessage());
        }
    }

    public static void endTimer(String eventId) {
        if (!isInitialized() || TextUtils.isEmpty(eventId)) {
            return;
        }
        try {
            QtTrackAgent.eventTimerEnd(eventId);
        } catch (Throwable e) {
            LogUtils2.error("QTTrackHelper eventTimerEnd error: " + e.getMessage());
        }
    }

    /**
     * Empty or missing fields are left out of the map, except two: reporter_names is put exactly
     * as returned, and messenger becomes "" when null. current_channel_name appears only if the
     * article has its own channel name, and then a non-empty channelName argument overrides it.
     * For example, article "A" with argument "B" gives "B", while an empty article channel with
     * argument "B" leaves the key absent. originality is the yes label when tally contains the
     * marker, and the no label otherwise.
     */
    public static HashMap<String, Object> buildArticleProperties(ArticleDetailResult article, String channelName) {
        HashMap<String, Object> properties = new HashMap<>();
        if (article == null) {
            return properties;
        }
        if (!TextUtils.isEmpty(article.getId())) {
            properties.put("article_id", article.getId());
        }
        if (!TextUtils.isEmpty(article.getTitle())) {
            properties.put("article_name", article.getTitle());
            properties.put("current_page_title", article.getTitle());
        }
        if (!TextUtils.isEmpty(article.getAuthor())) {
            properties.put("article_author", article.getAuthor());
        }
        properties.put("reporter_names", article.getReporterNames());
        properties.put("messenger", article.getMessenger() == null ? "" : article.getMessenger());
        if (!TextUtils.isEmpty(article.getPublishTime())) {
            properties.put("current_create_date", article.getPublishTime());
        }
        if (!TextUtils.isEmpty(article.getChannelName())) {
            properties.put("current_channel_name",
                    TextUtils.isEmpty(channelName) ? article.getChannelName() : channelName);
        }
        String tally = article.getTally();
        properties.put("originality",
                !TextUtils.isEmpty(tally) && tally.contains("原创") ? "是" : "否");
        return properties;
    }

    /**
     * Follows the same rules as buildArticleProperties except for the title. With preferLongTitle,
     * only the long title is used, and an empty long title leaves both name keys absent rather
     * than falling back to the short title.
     */
    public static HashMap<String, Object> buildArticleLongTitleProperties(ArticleDetailResult article, String channelName, boolean preferLongTitle) {
        HashMap<String, Object> properties = new HashMap<>();
        if (article == null) {
            return properties;
        }
        if (!TextUtils.isEmpty(article.getId())) {
            properties.put("article_id", article.getId());
        }
        if (preferLongTitle) {
            if (!TextUtils.isEmpty(article.getLongTitle())) {
                properties.put("article_name", article.getLongTitle());
                properties.put("current_page_title", article.getLongTitle());
            }
        } else if (!TextUtils.isEmpty(article.getTitle())) {
            properties.put("article_name", article.getTitle());
            properties.put("current_page_title", article.getTitle());
        }
        if (!TextUtils.isEmpty(article.getAuthor())) {
            properties.put("article_author", article.getAuthor());
        }
        properties.put("reporter_names", article.getReporterNames());
        properties.put("messenger", article.getMessenger() == null ? "" : article.getMessenger());
        if (!TextUtils.isEmpty(article.getPublishTime())) {
            properties.put("current_create_date", article.getPublishTime());
        }
        if (!TextUtils.isEmpty(article.getChannelName())) {
            properties.put("current_channel_name",
                    TextUtils.isEmpty(channelName) ? article.getChannelName() : channelName);
        }
        String tally = article.getTally();
        properties.put("originality",
                !TextUtils.isEmpty(tally) && tally.contains("原创") ? "是" : "否");
        return properties;
    }

    /**
     * Follows the same rules as the article builders, but never adds reporter_names or messenger.
     */
    public static HashMap<String, Object> buildNewsItemProperties(NewsItemBean newsItemBean, String channelName) {
        HashMap<String, Object> properties = new HashMap<>();
        if (newsItemBean == null) {
            return properties;
        }
        if (!TextUtils.isEmpty(newsItemBean.getId())) {
            properties.put("article_id", newsItemBean.getId());
        }
        if (!TextUtils.isEmpty(newsItemBean.getTitle())) {
            properties.put("article_name", newsItemBean.getTitle());
            properties.put("current_page_title", newsItemBean.getTitle());
        }
        if (!TextUtils.isEmpty(newsItemBean.getAuthor())) {
            properties.put("article_author", newsItemBean.getAuthor());
        }
        if (!TextUtils.isEmpty(newsItemBean.getPublishTime())) {
            properties.put("current_create_date", newsItemBean.getPublishTime());
        }
        if (!TextUtils.isEmpty(newsItemBean.getChannelName())) {
            properties.put("current_channel_name",
                    TextUtils.isEmpty(channelName) ? newsItemBean.getChannelName() : channelName);
        }
        String tally = newsItemBean.getTally();
        properties.put("originality",
                !TextUtils.isEmpty(tally) && tally.contains("原创") ? "是" : "否");
        return properties;
    }

    /**
     * Passing a null channelName keeps the item's own channel name. The content type is added as a
     * string before sending home_clk on home_pg.
     */
    public static void trackHomeClick(Context context, NewsItemBean newsItemBean) {
        if (newsItemBean == null) {
            return;
        }
        if (context == null) {
            return;
        }
        try {
            HashMap<String, Object> properties = buildNewsItemProperties(newsItemBean, null);
            properties.put("article_type", String.valueOf(newsItemBean.getContentType()));
            trackEvent(context, "home_clk", properties, "home_pg");
        } catch (Throwable e) {
            LogUtils2.error("QTTrackHelper trackHomeClick error: " + e.getMessage());
        }
    }

    public static void trackBottomTabClick(Context context, FootListBean footListBean) {
        if (context == null || footListBean == null) {
            return;
        }
        try {
            String tabName = footListBean.getName();
            if (TextUtils.isEmpty(tabName)) {
                return;
            }
            String pageId;
            // The five known tab names map to fixed page ids. Any other name builds the id from
            // toolType plus "_pg", for example "video" gives "video_pg" and an empty toolType
            // gives "unknown_pg". Every tab click is reported on the home_pg page.
            switch (tabName) {
                case "首页":
                    pageId = "home_pg";
                    break;
                case "文化":
                    pageId = "culture_pg";
                    break;
                case "冀生活":
                    pageId = "jilife_pg";
                    break;
                case "政务":
                    pageId = "gov_pg";
                    break;
                case "我的":
                    pageId = "mine_pg";
                    break;
                default:
                    String toolType = footListBean.getToolType();
                    pageId = TextUtils.isEmpty(toolType) ? "unknown_pg" : toolType + "_pg";
                    break;
            }

            HashMap<String, Object> properties = new HashMap<>();
            properties.put("current_page_id", pageId);
            properties.put("current_page_name", tabName);
            trackEvent(context, "bottom_tab_clk", properties, "home_pg");
        } catch (Throwable e) {
            LogUtils2.error("QTTrackHelper trackBottomTabClick error: " + e.getMessage());
        }
    }

    public static void trackPlayStart(Context context, List<NewsItemBean> videoList, int position) {
        try {
            // An out-of-range position or an item without an id sends nothing. The item id becomes
            // PlayTrackHelper's eventId, so replaying the same item resumes its timer, and
            // "home_pg" becomes the timer's current_page_id.
            if (videoList == null || videoList.isEmpty() || position < 0 || position >= videoList.size()) {
                return;
            }
            NewsItemBean newsItemBean = videoList.get(position);
            if (newsItemBean == null || TextUtils.isEmpty(newsItemBean.getId())) {
                return;
            }

            HashMap<String, Object> properties = buildNewsItemProperties(newsItemBean, null);
            properties.put("article_type", String.valueOf(newsItemBean.getContentType()));
            PlayTrackHelper.startPlayTimer(context, newsItemBean.getId(), properties, "home_pg");
        } catch (Throwable e) {
            LogUtils2.error("QTTrackHelper trackPlayStart error: " + e.getMessage());
        }
    }

    public static void trackPageChannelProperty(Context context, String pageId,
                                                List<String> channelList, int selectedPosition) {
        try {
            // The selected channel name is stored as a page property. A bad index or an empty name
            // sends nothing, and setPageProperties adds its own initialized and pageId checks.
            if (channelList == null || channelList.isEmpty() || selectedPosition < 0 || selectedPosition >= channelList.size()) {
                return;
            }
            String channelName = channelList.get(selectedPosition);
            if (TextUtils.isEmpty(channelName)) {
                return;
            }
            HashMap<String, Object> properties = new HashMap<>();
            properties.put("current_channel_name", channelName);
            setPageProperties(context, pageId, properties);
        } catch (Throwable e) {
            LogUtils2.error("QTTrackHelper trackPageChannelProperty error: " + e.getMessage());
        }
    }

    /**
     * Five platforms get fixed display names, any other platform falls back to its enum constant
     * name, and null gives "".
     */
    public static String getShareChannelName(SHARE_MEDIA platform) {
        if (platform == null) {
            return "";
        }
        switch (platform) {
            case WEIXIN:
                return "微信好友";
            case WEIXIN_CIRCLE:
                return "朋友圈";
            case SINA:
                return "新浪微博";
            case QQ:
                return "QQ好友";
            case QZONE:
                return "QQ空间";
            default:
                return platform.name();
        }
    }

    public static String getChannel(Context context) {
        String channel = getMetaData(context, "QT_CHANNEL");
        if (!TextUtils.isEmpty(channel)) {
            return channel;
        }
        return DEFAULT_CHANNEL;
    }

    /**
     * Reads application meta-data and turns it into a string with String.valueOf, so an integer
     * entry 123 comes back as "123". It returns null for a missing context or key, a missing
     * entry, or a lookup failure, which is logged.
     */
    public static String getMetaData(Context context, String key) {
        if (context == null || TextUtils.isEmpty(key)) {
            return null;
        }
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (appInfo != null && appInfo.metaData != null) {
                Object value = appInfo.metaData.get(key);
                if (value != null) {
                    return String.valueOf(value);
                }
            }
        } catch (Throwable e) {
            LogUtils2.error("QTTrackHelper getMetaData error: " + e.getMessage());
        }
        return null;
    }
}
