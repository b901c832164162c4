/*
 * Fans app analytics events out to a list of statistics services, acting as one
 * BaseStatisticsService that callers reach through getInstance. The private constructor fills the
 * list once through addService, which asks ARouter for an implementation of each service class.
 * The channel flavor picks at most one flavor-specific service, and three shared services follow
 * it. Each interface method walks that list in insertion order: some forward to every service,
 * others only to services whose isInitSdk returns true. It also keeps in-memory sets of visited
 * and shared news ids, and times the app session between startAppSession and endAppSession.
 */
package com.dravator.basic.common.utils;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.common.http.bean.AddressInfo;
import com.dravator.basic.common.service.statistic.BHStatisticsService;
import com.dravator.basic.common.service.statistic.BaseStatisticsService;
import com.dravator.basic.common.service.statistic.DGStatisticsService;
import com.dravator.basic.common.service.statistic.IntegralStatisticService;
import com.dravator.basic.common.service.statistic.MASStatisticsService;
import com.dravator.basic.common.service.statistic.OtherStatisticService;
import com.dravator.basic.common.service.statistic.PZHStatisticsService;
import com.dravator.basic.common.service.statistic.SJStatisticsService;
import com.dravator.basic.common.service.statistic.XYCloudCoinStatisticService;
import com.dravator.client.count.XYCloudCountManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class AppStatisticUtils implements BaseStatisticsService {


    /**
     * Wall-clock start of the current session in epoch millis, set by startAppSession. It stays 0
     * until then, so an endAppSession called first measures from the epoch.
     */
    public long startTime = 0L;
    /**
     * Filled through addService, which the constructor calls; null lookups are never added, and
     * list order is the order every forwarding method dispatches in.
     */
    public final List<BaseStatisticsService> services = new ArrayList<>();


    /**
     * The else-if chain registers at most one channel-specific service, for the first flavor that
     * matches; with no match only the three shared services are added. Example: a BH build ends up
     * with up to four entries, BHStatisticsService first, then Integral, XYCloudCoin and Other.
     */
    private AppStatisticUtils() {
        if (ChannelFlavor.isBH()) {
            addService(BHStatisticsService.class);
        } else if (ChannelFlavor.isPZH()) {
            addService(PZHStatisticsService.class);
        } else if (ChannelFlavor.isSJ()) {
            addService(SJStatisticsService.class);
        } else if (ChannelFlavor.isDG()) {
            addService(DGStatisticsService.class);
        } else if (ChannelFlavor.isMAS()) {
            addService(MASStatisticsService.class);
        }
        addService(IntegralStatisticService.class);
        addService(XYCloudCoinStatisticService.class);
        addService(OtherStatisticService.class);
    }


    /**
     * volatile makes the fully built instance visible to other threads once it is assigned, which
     * the unlocked first null check in getInstance relies on.
     */
    public volatile static AppStatisticUtils instance = null;

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each building one.
     */
    public static AppStatisticUtils getInstance() {
        if ((instance == null)) {
            synchronized (AppStatisticUtils.class) {
                if (instance == null) {
                    instance = new AppStatisticUtils();
                }
            }
        }
        return instance;
    }

    public HashSet<String> visitNewsIds;//记录浏览过的新闻ID

    /**
     * Created lazily by addShareNewsId; unlike visitNewsIds, it is never handed to
     * XYCloudCountManager.
     */
    public HashSet<String> shareNewsIds;


    /**
     * On first use this creates the set and hands that new set to XYCloudCountManager.INSTANCE;
     * later calls find it non-null and do not call setVisitNewsIds again. HashSet ignores
     * duplicates, so adding the same id twice keeps one entry.
     */
    public void addVisitNewsId(String newsId) {
        if (visitNewsIds == null) {
            visitNewsIds = new HashSet<>();
            XYCloudCountManager.INSTANCE.setVisitNewsIds(visitNewsIds);
        }
        visitNewsIds.add(newsId);
    }

    /**
     * Adding an id that is already present leaves the set unchanged.
     */
    public void addShareNewsId(String newsId) {
        if (shareNewsIds == null) {
            shareNewsIds = new HashSet<>();
        }
        shareNewsIds.add(newsId);
    }

    /**
     * Looks the service up by class through ARouter and appends it only when the result is
     * non-null, so an unresolved class leaves the list as it was.
     */
    public final void addService(Class<? extends BaseStatisticsService> key) {
        BaseStatisticsService baseStatisticsService = (BaseStatisticsService) ARouter.getInstance().navigation(key);
        if (baseStatisticsService != null) {
            services.add(baseStatisticsService);
        }
    }

    /**
     * Elapsed time is now minus startTime in millis; for example, a start of 1,000 and an end of
     * 61,000 give 60,000. The start timestamp and this elapsed value both go to appEnd, which
     * reaches only initialised services.
     */
    public void endAppSession() {
        long endTime = new Date().getTime();
        long currentHistorySessionDuration = endTime - startTime;
        appEnd(startTime, currentHistorySessionDuration);
    }

    /**
     * startTime is set before the channel lookup, so the session is timed even without channel
     * metadata. appStart goes out only for a non-null channel, and it passes an empty device
     * token.
     */
    public void startAppSession() {
        startTime = new Date().getTime();

        String channel = ManifestMetaUtils.getMetaData("UMENG_CHANNEL");
        if (channel != null) {
            appStart(channel, "");
        }
    }

    /**
     * Returns false before any id has been added, because the set is still null.
     */
    public boolean containsVisitNewsId(String newsId) {
        return visitNewsIds != null && visitNewsIds.contains(newsId);
    }

    public boolean containsShareNewsId(String newsId) {
        return shareNewsIds != null && shareNewsIds.contains(newsId);
    }

    /**
     * Does nothing if no id has been added yet.
     */
    public void removeVisitNewsId(String newsId) {
        if (visitNewsIds != null) {
            visitNewsIds.remove(newsId);
        }
    }

    /**
     * A null address returns at once. Any Exception thrown by the getters or by a service's
     * setLocation is printed and swallowed, so it never reaches the caller.
     */
    public void updateLocation(AddressInfo addressInfo) {
        if (addressInfo == null) {
            return;
        }
        try {
            double latitude = addressInfo.getLatitude();
            double longitude = addressInfo.getLongitude();
            setLocation(latitude, longitude);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards to every service without checking isInitSdk, unlike gated methods such as readNews.
     */
    @Override
    public void switchChannel(@NonNull HashMap<String, String> hashMap) {
        for (BaseStatisticsService service : services) {
            service.switchChannel(hashMap);
        }
    }

    /**
     * Gated: services whose isInitSdk returns false are skipped, so this event is not passed to a
     * service until it reports its SDK as initialised.
     */
    @Override
    public void readNews(Context context, LifecycleOwner lifecycleOwner, @NonNull HashMap<String, String> hashMap) {
        for (BaseStatisticsService service : services) {
            if (service.isInitSdk()) {
                service.readNews(context, lifecycleOwner, hashMap);
            }
        }
    }

    @Override
    public void clickListNews(@NonNull HashMap<String, String> hashMap) {
        for (BaseStatisticsService service : services) {
            if (service.isInitSdk()) {
                service.clickListNews(hashMap);
            }
        }
    }

    /**
     * playBackEnd carries no data and goes to every service.
     */
    @Override
    public void playBackEnd() {
        for (BaseStatisticsService service : services) {
            service.playBackEnd();
        }
    }

    @Override
    public void pagePaiPaiStart(@Nullable HashMap<String, String> hashMap) {
        for (BaseStatisticsService service : services) {
            if (service.isInitSdk()) {
                service.pagePaiPaiStart(hashMap);
            }
        }
    }

    @Override
    public void pageStart(@Nullable HashMap<String, String> hashMap) {
        for (BaseStatisticsService service : services) {
            if (service.isInitSdk()) {
                service.pageStart(hashMap);
            }
        }
    }

    @Override
    public void videoPlay(@Nullable HashMap<String, String> hashMap) {
        for (BaseStatisticsService service : services) {
            if (service.isInitSdk()) {
                service.videoPlay(hashMap);
            }
        }

    }

    @Override
    public void videoPlayEnd(@Nullable HashMap<String, String> hashMap) {
        for (BaseStatisticsService service : services) {
            if (service.isInitSdk()) {
                service.videoPlayEnd(hashMap);
            }
        }
    }

    /**
     * Page and action tracking of this kind goes to every service without the isInitSdk check; the
     * nullable strings are passed through unchanged.
     */
    @Override
    public void pageCustomColumn(@Nullable String pageId, @Nullable String pageName, @Nullable String channelName) {
        for (BaseStatisticsService service : services) {
            service.pageCustomColumn(pageId, pageName, channelName);
        }
    }

    @Override
    public void thirdService(@NonNull HashMap<String, String> hashMap) {
        for (BaseStatisticsService service : services) {
            if (service.isInitSdk()) {
                service.thirdService(hashMap);
            }
        }
    }

    @Override
    public void commentPraiseInNewsDetailPage(@Nullable HashMap<String, String> hashMap) {
        for (BaseStatisticsService service : services) {
            service.commentPraiseInNewsDetailPage(hashMap);
        }
    }

    @Override
    public void copyLink(@Nullable HashMap<String, String> hashMap) {
        for (BaseStatisticsService service : services) {
            service.copyLink(hashMap);
        }
    }

    @Override
    public void pageNewsComments() {
        for (BaseStatisticsService service : services) {
            service.pageNewsComments();
        }
    }

    @Override
    public void commentPraise(@Nullable HashMap<String, String> hashMap) {
        for (BaseStatisticsService service : services) {
            service.commentPraise(hashMap);
        }
    }

    @Override
    public void clickHomeNavigation(@NonNull HashMap<String, String> hashMap) {
        for (BaseStatisticsService service : services) {
            service.clickHomeNavigation(hashMap);
        }
    }

    @Override
    public void pageNews(@Nullable String newsId, @Nullable String newsTitle, @Nullable String channelName) {
        for (BaseStatisticsService service : services) {
            service.pageNews(newsId, newsTitle, channelName);
        }
    }

    @Override
    public void mediaQuestionDetail() {
        for (BaseStatisticsService service : services) {
            if (service.isInitSdk()) {
                service.mediaQuestionDetail();
            }
        }
    }

    @Override
    public void mediaAnswerQuestion() {
        for (BaseStatisticsService service : services) {
            if (service.isInitSdk()) {
                service.mediaAnswerQuestion();
            }
        }
    }

    @Override
    public void channelStayDuration(boolean isUpList, @Nullable String channelName) {
        for (BaseStatisticsService service : services) {
            service.channelStayDuration(isUpList, channelName);
        }
    }

    @Override
    public void pageIntegral() {
        for (BaseStatisticsService service : services) {
            service.pageIntegral();
        }
    }

    @Override
    public void serviceStayDuration(boolean isUp) {
        for (BaseStatisticsService service : services) {
            service.serviceStayDuration(isUp);
        }
    }

    /**
     * The facade itself always answers false. That says nothing about whether any registered
     * service is ready; the forwarding methods check each service's own flag instead.
     */
    @Override
    public boolean isInitSdk() {
        return false;
    }

    /**
     * Gated on isInitSdk; the duration and the map go unchanged to each initialised service.
     */
    @Override
    public void pageEnd(long duration, @Nullable HashMap<String, String> pagesEndMap) {
        for (BaseStatisticsService service : services) {
            if (service.isInitSdk()) {
                service.pageEnd(duration, pagesEndMap);
            }
        }
    }

    /**
     * Memory callbacks go to every service, so services whose SDK is not initialised still receive
     * the trim level.
     */
    @Override
    public void onTrimMemory(int level) {
        for (BaseStatisticsService service : services) {
            service.onTrimMemory(level);
        }
    }

    @Override
    public void onLowMemory() {
        for (BaseStatisticsService service : services) {
            service.onLowMemory();
        }
    }

    @Override
    public void setBaseInfo(@NonNull HashMap<String, String> hashMap) {
        for (BaseStatisticsService service : services) {
            if (service.isInitSdk()) {
                service.setBaseInfo(hashMap);
            }
        }
    }

    @Override
    public void actionCustom(@Nullable String actionName) {
        for (BaseStatisticsService service : services) {
            service.actionCustom(actionName);
        }
    }

    @Override
    public void appOpenRecord() {
        for (BaseStatisticsService service : services) {
            if (service.isInitSdk()) {
                service.appOpenRecord();
            }
        }
    }

    @Override
    public void sendUserInfo(@Nullable String name, @NonNull String value) {
        for (BaseStatisticsService service : services) {
            service.sendUserInfo(name, value);
        }
    }

    @Override
    public void appExit() {
        for (BaseStatisticsService service : services) {
            service.appExit();
        }
    }

    @Override
    public void inviteCode() {
        for (BaseStatisticsService service : services) {
            if (service.isInitSdk()) {
                service.inviteCode();
            }
        }
    }

    /**
     * init is forwarded to every service with no isInitSdk check, so it reaches services that do
     * not yet report an initialised SDK.
     */
    @Override
    public void init(Context context) {
        for (BaseStatisticsService service : services) {
            service.init(context);
        }
    }

    /**
     * initSdk also skips the gate. The same map instance is passed to each service in list order,
     * so any change one service makes to it is visible to the services after it.
     */
    @Override
    public void initSdk(@NonNull Context context, @NonNull HashMap<String, String> hashMap) {
        for (BaseStatisticsService service : services) {
            service.initSdk(context, hashMap);
        }
    }

    @Override
    public void login(@NonNull Context context) {
        for (BaseStatisticsService service : services) {
            if (service.isInitSdk()) {
                service.login(context);
            }
        }
    }

    @Override
    public void search(String keyword) {
        for (BaseStatisticsService service : services) {
            if (service.isInitSdk()) {
                service.search(keyword);
            }
        }
    }

    @Override
    public void pageMineCollection() {
        for (BaseStatisticsService service : services) {
            service.pageMineCollection();
        }
    }

    @Override
    public void pageMineSecondary(@NonNull String page) {
        for (BaseStatisticsService service : services) {
            service.pageMineSecondary(page);
        }
    }

    @Override
    public void pageMineAttention() {
        for (BaseStatisticsService service : services) {
            service.pageMineAttention();
        }
    }

    @Override
    public void pageMineHistory() {
        for (BaseStatisticsService service : services) {
            service.pageMineHistory();
        }
    }

    /**
     * sourceType is required while richHashMap may be null; both pass only to initialised
     * services.
     */
    @Override
    public void earnCoin(@NonNull String sourceType, @Nullable HashMap<String, String> richHashMap) {
        for (BaseStatisticsService service : services) {
            if (service.isInitSdk()) {
                service.earnCoin(sourceType, richHashMap);
            }
        }
    }

    @Override
    public void share(@Nullable HashMap<String, String> shareInfoHashMap) {
        for (BaseStatisticsService service : services) {
            if (service.isInitSdk()) {
                service.share(shareInfoHashMap);
            }
        }
    }

    @Override
    public void like(@Nullable HashMap<String, String> like) {
        for (BaseStatisticsService service : services) {
            if (service.isInitSdk()) {
                service.like(like);
            }
        }
    }

    @Override
    public void cancelLike(@Nullable HashMap<String, String> cancelLike) {
        for (BaseStatisticsService service : services) {
            if (service.isInitSdk()) {
                service.cancelLike(cancelLike);
            }
        }
    }

    @Override
    public void comment(Context context, @Nullable HashMap<String, String> commentHashMap) {
        for (BaseStatisticsService service : services) {
            if (service.isInitSdk()) {
                service.comment(context, commentHashMap);
            }
        }
    }

    @Override
    public void cancelCollect(@NonNull HashMap<String, String> cancelCollectHashMap) {
        for (BaseStatisticsService service : services) {
            if (service.isInitSdk()) {
                service.cancelCollect(cancelCollectHashMap);
            }
        }
    }

    @Override
    public void collect(@NonNull HashMap<String, String> collectHashMap) {
        for (BaseStatisticsService service : services) {
            if (service.isInitSdk()) {
                service.collect(collectHashMap);
            }
        }
    }

    @Override
    public void audioPlayWakeup(@NonNull HashMap<String, String> audioPlayWakeHashMap) {
        for (BaseStatisticsService service : services) {
            if (service.isInitSdk()) {
                service.audioPlayWakeup(audioPlayWakeHashMap);
            }
        }
    }

    @Override
    public void openMiniProgram(@NonNull HashMap<String, String> openMiniProgramHashMap) {
        for (BaseStatisticsService service : services) {
            if (service.isInitSdk()) {
                service.openMiniProgram(openMiniProgramHashMap);
            }
        }
    }

    @Override
    public void paipaiUpload() {
        for (BaseStatisticsService service : services) {
            if (service.isInitSdk()) {
                service.paipaiUpload();
            }
        }
    }

    @Override
    public void mediaFollow(@NonNull HashMap<String, String> followHashMap) {
        for (BaseStatisticsService service : services) {
            if (service.isInitSdk()) {
                service.mediaFollow(followHashMap);
            }
        }
    }

    /**
     * The page stack name is required even when the map is null; this method is gated like the
     * other event methods.
     */
    @Override
    public void switchMainNavigation(@Nullable HashMap<String, String> switchMainNavigationHashMap, @NonNull String pageStackName) {
        for (BaseStatisticsService service : services) {
            if (service.isInitSdk()) {
                service.switchMainNavigation(switchMainNavigationHashMap, pageStackName);
            }
        }
    }

    @Override
    public void submitBurst(@Nullable HashMap<String, String> burstHashMap) {
        for (BaseStatisticsService service : services) {
            if (service.isInitSdk()) {
                service.submitBurst(burstHashMap);
            }
        }
    }

    /**
     * Gated like the other events, so a keep-online call from here reaches only initialised
     * services.
     */
    @Override
    public void keepOnline() {
        for (BaseStatisticsService service : services) {
            if (service.isInitSdk()) {
                service.keepOnline();
            }
        }
    }

    /**
     * Reached from updateLocation and gated on isInitSdk; null coordinates are passed through
     * unchanged.
     */
    @Override
    public void setLocation(@Nullable Double lat, @Nullable Double lng) {
        for (BaseStatisticsService service : services) {
            if (service.isInitSdk()) {
                service.setLocation(lat, lng);
            }
        }
    }

    @Override
    public void live(@Nullable HashMap<String, String> liveHashMap) {
        for (BaseStatisticsService service : services) {
            if (service.isInitSdk()) {
                service.live(liveHashMap);
            }
        }
    }

    @Override
    public void shortVideoPlay(@Nullable HashMap<String, String> shortVideoPlayHashMap) {
        for (BaseStatisticsService service : services) {
            if (service.isInitSdk()) {
                service.shortVideoPlay(shortVideoPlayHashMap);
            }
        }
    }

    @Override
    public void receivedOnlinePush(@Nullable HashMap<String, String> receivedOnlinePushHashMap) {
        for (BaseStatisticsService service : services) {
            if (service.isInitSdk()) {
                service.receivedOnlinePush(receivedOnlinePushHashMap);
            }
        }
    }

    @Override
    public void pageLogin() {
        for (BaseStatisticsService service : services) {
            service.pageLogin();
        }
    }

    @Override
    public void pageMainColumn(@Nullable String pageId, @Nullable String pageName) {
        for (BaseStatisticsService service : services) {
            service.pageMainColumn(pageId, pageName);
        }
    }

    @Override
    public void openPushMsg(@Nullable HashMap<String, String> openPushMsgHashMap) {
        for (BaseStatisticsService service : services) {
            if (service.isInitSdk()) {
                service.openPushMsg(openPushMsgHashMap);
            }
        }
    }

    @Override
    public void pageMineComments() {
        for (BaseStatisticsService service : services) {
            service.pageMineComments();
        }
    }

    @Override
    public void openSettingPage() {
        for (BaseStatisticsService service : services) {
            if (service.isInitSdk()) {
                service.openSettingPage();
            }
        }
    }

    /**
     * Called by startAppSession with the manifest channel and an empty token; only initialised
     * services receive it.
     */
    @Override
    public void appStart(@NonNull String UMENG_CHANNEL, @NonNull String deviceToken) {
        for (BaseStatisticsService service : services) {
            if (service.isInitSdk()) {
                service.appStart(UMENG_CHANNEL, deviceToken);
            }
        }
    }

    /**
     * Every service receives the listener, whatever its isInitSdk state.
     */
    @Override
    public void registerUserIdListener(@NonNull UserIdListener userIdListener) {
        for (BaseStatisticsService service : services) {
            service.registerUserIdListener(userIdListener);
        }
    }

    @Override
    public void loginOut() {
        for (BaseStatisticsService service : services) {
            if (service.isInitSdk()) {
                service.loginOut();
            }
        }
    }

    /**
     * Receives the start timestamp and the elapsed millis from endAppSession. Nothing is sent
     * through here if no service reports an initialised SDK.
     */
    @Override
    public void appEnd(long duration, long visit) {
        for (BaseStatisticsService service : services) {
            if (service.isInitSdk()) {
                service.appEnd(duration, visit);
            }
        }
    }

    @Override
    public void addReadCount(@NonNull String contentId, @NonNull String channelName) {
        for (BaseStatisticsService service : services) {
            if (service.isInitSdk()) {
                service.addReadCount(contentId, channelName);
            }
        }
    }

    @Override
    public void addIntegral(@NonNull HashMap<String, String> integralHashMap) {
        for (BaseStatisticsService service : services) {
            if (service.isInitSdk()) {
                service.addIntegral(integralHashMap);
            }
        }
    }


    /**
     * Gated; lifecycleOwner may be null and is passed through as is.
     */
    @Override
    public void applicationVisitIntegral(@NonNull Context context, @Nullable LifecycleOwner lifecycleOwner, @NonNull HashMap<String, String> hashMap) {
        for (BaseStatisticsService service : services) {
            if (service.isInitSdk()) {
                service.applicationVisitIntegral(context, lifecycleOwner, hashMap);
            }
        }
    }

    /**
     * Adding and removing callbacks both go to every service without the gate. A callback added
     * here is therefore removed from the same services later, as long as the list has not changed
     * in between.
     */
    @Override
    public void addReadShareCommentPraiseCallback(@NonNull CommonMarker callback) {
        for (BaseStatisticsService service : services) {
            service.addReadShareCommentPraiseCallback(callback);
        }
    }

    @Override
    public void removeReadShareCommentPraiseCallback(@NonNull CommonMarker callback) {
        for (BaseStatisticsService service : services) {
            service.removeReadShareCommentPraiseCallback(callback);
        }
    }

}
