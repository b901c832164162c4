/*
 * Launches an ad's click action and reports how it went. handleClick reads the action of the
 * template's first item: type 3 opens the web URL in WebActivity, and type 2 starts the deep link,
 * behind a TrampolineActivity on devices whose manufacturer or brand matches two listed names.
 * After a launch, checkAppForeground polls every 500 ms and queues deep-success tracking once this
 * app leaves the foreground. If the app stays in front for ten checks, or no app resolves the
 * link, handleFailure queues deep-fail tracking and opens the web URL. The done flag and
 * attemptCount are shared by these steps, and release stops polling.
 */
package ad.template;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.sollalin.entity.AdConfig2;
import com.sollalin.mob.ad.AdSession;
import com.sollalin.mob.ad.LogDataProxy;
import com.sollalin.mob.ad.TrackQueueProcessor;
import com.sollalin.util.AdHandler;
import com.sollalin.web.TrampolineActivity;
import com.sollalin.web.WebActivity;

import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import reporting.AdLogger;
import ui.ErrorFormatter;

/**
 * 深层链接处理器（Deep Link Handler）
 * <p>
 * 核心职责：
 * 1. 处理深层链接（Deep Link）广告：直接拉起 App，通过 Intent 跳转。
 * 2. 验证跳转是否成功：检查是否有应用可处理链接、跳转后本应用是否离开前台。
 * 3. 发送结果追踪：成功 / 失败追踪 URL 加入队列。
 * 4. 失败时打开落地网页。
 * <p>
 * 核心特殊机制：
 * - deep_success / deep_fail：深层链接成功/失败追踪。
 */
public class DeepLinkHandler {

    // ====================== 弱引用 ======================
    public WeakReference activityRef;




    // ====================== 核心变量 ======================
    /** 模板信息 */
    public TemplateInfo adInfo;


    /** 广告会话 */
    public AdSession adSession;


    /** 日志 */
    public LogDataProxy logProxy;


    /** 轮询用 Handler */
    public AdHandler handler;


    /** 是否完成 */
    public boolean done = false;

    /** 尝试次数 */
    public int attemptCount = 0;

    /** 触摸坐标 */
    public int downX, downY, upX, upY;

    /**
     * 构造函数
     */
    public DeepLinkHandler(Activity activity, TemplateInfo info, AdSession session, LogDataProxy proxy) {
        // The activity is held only weakly, so a pending poll does not keep it alive; every use
        // goes through getActivity, which also rejects finishing or destroyed activities.
        this.activityRef = new WeakReference<>(activity);
        this.adInfo = info;
        this.adSession = session;
        this.logProxy = proxy;
        // Delayed foreground checks are posted through this handler, and release clears its queue
        // and nulls it so no further polls run.
        this.handler = new AdHandler(activity);
    }

    /**
     * 处理深层链接点击
     *
     * @param downX 按下X坐标
     * @param downY 按下Y坐标
     * @param upX   抬起X坐标
     * @param upY   抬起Y坐标
     */
    public final void handleClick(int downX, int downY, int upX, int upY) {
        // Only the first template item is read; with no item, no action or an action type not
        // handled below, actionType stays 0 and the click does nothing.
        AdConfig2.AdEntityInfo item = TemplateAdUtils.getFirstTemplateItem(adInfo.template);
        AdConfig2.AdEntityInfo.ActionInfo actionInfo = (item != null) ? item.action : null;
        int actionType = (actionInfo != null) ? actionInfo.type : 0;

        switch (actionType) {
            case 2: // 直接拉起 App
                // Touch coordinates are stored in fields because the success and failure tracking
                // paths read them later, possibly from a delayed poll, to fill the URL macros.
                this.downX = downX;
                this.downY = downY;
                this.upX = upX;
                this.upY = upY;
                // done and attemptCount are reset per click, so a new click starts a fresh polling
                // round even after an earlier one finished.
                this.done = false;
                this.attemptCount = 0;

                AdConfig2.AdEntityInfo entity = TemplateAdUtils.getFirstTemplateItem(adInfo.template);
                // A missing deep link becomes an empty string; the plain path below returns
                // silently on it, while the matched-device path still parses and queries it.
                String deepLink = (entity != null && entity.action != null) ? entity.action.deepLink : "";

                // The manufacturer is checked first and the brand second; either match runs the
                // same trampoline launch, and the brand check only matters when the manufacturer
                // did not match.
                if (Build.MANUFACTURER != null) {
                    String manufacturer = Build.MANUFACTURER.trim().toLowerCase();
                    if (manufacturer.equals("xiaomi") || manufacturer.equals("redmi")) {
                        try {
                            Activity act = getActivity();
                            if (act != null) {
                                Intent pre = new Intent(Intent.ACTION_VIEW, Uri.parse(deepLink));
                                pre.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                // The link is only launched if at least one activity resolves it;
                                // otherwise done is set first so no poll can report success, and
                                // failure tracking plus the web fallback run at once.
                                List<ResolveInfo> appResolveInfos = act.getPackageManager().queryIntentActivities(pre, 0);
                                if (appResolveInfos != null && !appResolveInfos.isEmpty()) {
                                    Intent trampoline = new Intent(act, TrampolineActivity.class);
                                    trampoline.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    // With startActivities the last intent ends up on top, so the
                                    // link target is shown with the trampoline activity beneath it
                                    // in the back stack.
                                    act.startActivities(new Intent[]{trampoline, pre});
                                    attemptCount = 0;
                                    checkAppForeground();
                                } else {
                                    done = true;
                                    handleFailure();
                                }
                            }
                        } catch (Exception e) {
                            // On any exception the same link is retried through openUrl with a
                            // plain VIEW intent, which starts its own foreground polling, and the
                            // error is then logged and reported.
                            openUrl(deepLink);
                            onException(e);
                        }
                        // The matched branch always returns, so the plain launch below never runs
                        // on these devices. With no live activity, nothing is launched or
                        // reported.
                        return;
                    }
                }

                if (Build.BRAND != null) {
                    String brand = Build.BRAND.trim().toLowerCase();
                    if (brand.equals("xiaomi") || brand.equals("redmi")) {
                        try {
                            Activity act = getActivity();
                            if (act != null) {
                                Intent pre = new Intent(Intent.ACTION_VIEW, Uri.parse(deepLink));
                                pre.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                List<ResolveInfo> appResolveInfos = act.getPackageManager().queryIntentActivities(pre, 0);
                                if (appResolveInfos != null && !appResolveInfos.isEmpty()) {
                                    Intent trampoline = new Intent(act, TrampolineActivity.class);
                                    trampoline.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    act.startActivities(new Intent[]{trampoline, pre});
                                    attemptCount = 0;
                                    checkAppForeground();
                                } else {
                                    done = true;
                                    handleFailure();
                                }
                            }
                        } catch (Exception e) {
                            openUrl(deepLink);
                            onException(e);
                        }
                        return;
                    }
                }

                // Devices not matched above take this path, which launches the link intent
                // directly with no trampoline.
                try {
                    Activity act = getActivity();
                    if (act == null || TextUtils.isEmpty(deepLink)) return;

                    Intent realIntent = new Intent(Intent.ACTION_VIEW);
                    realIntent.setData(Uri.parse(deepLink));
                    realIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    // The referrer extra is set to an empty string, and package and component are
                    // cleared so resolution is left to any app whose filter matches the link.
                    String noRef = "";
                    realIntent.putExtra(Intent.EXTRA_REFERRER, noRef);
                    realIntent.setPackage(null);
                    realIntent.setComponent(null);

                    // The link is started itself, not through a chooser: a chooser takes this app
                    // out of the foreground even when it is cancelled, and the foreground check
                    // would count that as a launch.
                    List<ResolveInfo> resolveInfos = act.getPackageManager().queryIntentActivities(realIntent, 0);

                    if (!resolveInfos.isEmpty()) {
                        act.startActivity(realIntent);
                        attemptCount = 0;
                        checkAppForeground();
                    } else {
                        done = true;
                        handleFailure();
                    }
                } catch (Exception e) {
                    openUrl(deepLink);
                    onException(e);
                }
                break;

            case 3: // 网页
                // The web URL falls back to an empty string when the item or its action is
                // missing, and is still passed to WebActivity under the "loadUrl" extra.
                AdConfig2.AdEntityInfo item2 = TemplateAdUtils.getFirstTemplateItem(adInfo.template);
                String url = (item2 != null && item2.action != null) ? item2.action.webUrl : "";
                Activity activity = getActivity();
                if (activity != null) {
                    Intent webIntent = new Intent(activity, WebActivity.class);
                    webIntent.putExtra("loadUrl", url);
                    activity.startActivity(webIntent);
                    AdLogger.reportStatus(activity, 4, 0, "");
                }
                break;
        }
    }

    /**
     * 打开 URL
     *
     * @param url 链接
     */
    public final void openUrl(String url) {
        // Used as the fallback after a failed deep-link launch: a successful start resets
        // attemptCount and begins polling, and an exception here ends the attempt as a failure.
        try {
            Activity act = getActivity();
            if (act == null) return;
            // An empty URL starts nothing and leaves no poll running, so no result is reported for
            // it.
            if (!TextUtils.isEmpty(url)) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                act.startActivity(intent);
                attemptCount = 0;
                checkAppForeground();
            }
        } catch (Exception e) {
            done = true;
            handleFailure();
            onException(e);
        }
    }

    /**
     * 轮询检查本应用是否仍在前台：离开前台视为拉起成功，多次仍在前台视为失败
     */
    public final void checkAppForeground() {
        // done short-circuits every path, so once success, failure or release has set it, any poll
        // still pending returns without reporting twice.
        if (done || getActivity() == null) {
            return;
        }

        boolean appInForeground = false;

        try {
            Activity activity = getActivity();
            if (activity != null) {
                // Only the process whose name equals the package name counts, and only with
                // importance exactly IMPORTANCE_FOREGROUND; any other state, a null process list
                // or an exception leaves appInForeground false.
                android.app.ActivityManager activityManager = (android.app.ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
                List<android.app.ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();

                if (appProcesses != null) {
                    String packageName = activity.getPackageName();
                    for (android.app.ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                        if (appProcess.processName.equals(packageName) && appProcess.importance == android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                            appInForeground = true;
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            appInForeground = false;
        }

        // Leaving the foreground is taken as proof that the link opened, so success is reported
        // without knowing which app came to the front.
        if (!appInForeground) {
            done = true;

            // Tracking reads its template from the session rather than from adInfo, while the
            // touch fields are copied to locals for the macro call.
            AdSession session = adSession;
            int downXVal = downX;
            int downYVal = downY;
            int upXVal = upX;
            int upYVal = upY;
            TemplateInfo info = session.templateInfo;
            if (TemplateAdUtils.isReportEnabled(info.template)) {
                AdConfig2 config = info.template;
                ArrayList<String> urls = new ArrayList<>();
                AdConfig2.AdEntityInfo entity = TemplateAdUtils.getFirstTemplateItem(config);
                AdConfig2.AdEntityInfo.TrackingInfo tracking = (entity != null) ? entity.tracking : null;
                if (tracking != null) {
                    urls = new ArrayList<>(tracking.deepSuccessUrls);
                }
                if (!urls.isEmpty()) {
                    // Every URL in one result shares a batch tag, for example a timestamp of 1000
                    // and a hash of 42 give "deep_success_1000_42".
                    String batchTag = "deep_success_" + System.currentTimeMillis() + "_" + info.hashCode();
                    for (String url : urls) {
                        String trackUrl = TrackUrlUtils.replaceMacros(url, 0, 0, downXVal, downYVal, upXVal, upYVal, 0L, -1, System.currentTimeMillis());
                        TrackQueueProcessor.TrackRequest request = new TrackQueueProcessor.TrackRequest();
                        request.url = trackUrl;
                        request.adId = info.getAdId();
                        request.type = 3;
                        request.startTime = System.currentTimeMillis();
                        request.batchId = batchTag;
                        TrackQueueProcessor processor = TrackQueueProcessor.SingletonHolder.INSTANCE;
                        // 同一 URL 只入队一次
                        if (processor.inFlight.add(request.url)) {
                            // Success requests go to completedQueue, while handleFailure puts its
                            // requests on failedQueue; otherwise the two builders match.
                            processor.completedQueue.offer(request);
                        }
                    }
                }
            }

            Activity activity = getActivity();
            JSONObject logJson = logProxy.buildLogJson();
            // The success and failure events differ only in the fourth argument, 1 here and 2 in
            // handleFailure.
            AdLogger.reportEvent(logJson, 8, 2, 1, 0, activity);
            AdLogger.reportStatus(activity, 4, 0, "");
        } else {
            // Each check that still finds this app in front counts once. Checks run at 0, 500, …
            // 4500 ms, so the tenth, about 4.5 s after launch, sets attemptCount to 10 and reports
            // failure.
            attemptCount++;
            if (attemptCount >= 10) {
                done = true;
                handleFailure();
            } else {
                // After release the handler is null, so no further check is scheduled and polling
                // simply stops.
                if (handler != null) {
                    handler.postDelayed(this::checkAppForeground, 500);
                }
            }
        }
    }

    /**
     * 处理失败情况
     */
    public final void handleFailure() {
        // Called only after done is set, either because nothing resolved the link, the launch
        // threw, or the app stayed in front for ten checks, so it runs at most once per attempt.
        AdSession session = adSession;
        int downXVal = downX;
        int downYVal = downY;
        int upXVal = upX;
        int upYVal = upY;
        TemplateInfo info = session.templateInfo;
        if (TemplateAdUtils.isReportEnabled(info.template)) {
            AdConfig2 config = info.template;
            ArrayList<String> urls = new ArrayList<>();
            AdConfig2.AdEntityInfo entity = TemplateAdUtils.getFirstTemplateItem(config);
            AdConfig2.AdEntityInfo.TrackingInfo tracking = (entity != null) ? entity.tracking : null;
            if (tracking != null) {
                urls = new ArrayList<>(tracking.deepFailUrls);
            }
            if (!urls.isEmpty()) {
                String batchTag = "deep_fail_" + System.currentTimeMillis() + "_" + info.hashCode();
                for (String url : urls) {
                    String trackUrl = TrackUrlUtils.replaceMacros(url, 0, 0, downXVal, downYVal, upXVal, upYVal, 0L, -1, System.currentTimeMillis());
                    TrackQueueProcessor.TrackRequest request = new TrackQueueProcessor.TrackRequest();
                    request.url = trackUrl;
                    request.adId = info.getAdId();
                    request.type = 3;
                    request.startTime = System.currentTimeMillis();
                    request.batchId = batchTag;
                    TrackQueueProcessor processor = TrackQueueProcessor.SingletonHolder.INSTANCE;
                    // 同一 URL 只入队一次
                    if (processor.inFlight.add(request.url)) {
                        processor.failedQueue.offer(request);
                    }
                }
            }
        }

        Activity activity = getActivity();
        JSONObject logJson = logProxy.buildLogJson();
        AdLogger.reportEvent(logJson, 8, 2, 2, 0, activity);

        // After the failure is tracked, the ad's web URL is opened as the fallback landing page,
        // using adInfo rather than the session's template.
        AdConfig2.AdEntityInfo item = TemplateAdUtils.getFirstTemplateItem(adInfo.template);
        String url = (item != null && item.action != null) ? item.action.webUrl : "";
        Activity webActivity = getActivity();
        if (webActivity != null) {
            Intent webIntent = new Intent(webActivity, WebActivity.class);
            webIntent.putExtra("loadUrl", url);
            webActivity.startActivity(webIntent);
            AdLogger.reportStatus(webActivity, 4, 0, "");
        }

        // Without a live activity no page opens, but the status is still reported, with a null
        // activity.
        if (webActivity == null) {
            AdLogger.reportStatus(activity, 4, 0, "");
        }
    }

    /**
     * 异常处理
     *
     * @param e 异常
     */
    private void onException(Exception e) {
        Activity activity = getActivity();
        // The error is logged with a fixed tag and also sent as a status with code -1 and the
        // formatted exception text.
        AdLogger.logError("AdDealProxy", e);
        AdLogger.reportStatus(activity, 4, -1, ErrorFormatter.format(e));
    }

    /**
     * 获取 Activity
     *
     * @return 未结束、未销毁的 Activity，否则为 null
     */
    public final Activity getActivity() {
        // Returns null once release has cleared the reference, the activity was collected, or it
        // is finishing or destroyed; every caller checks for null before launching anything.
        Activity act = (activityRef != null) ? (Activity) activityRef.get() : null;
        return (act != null && !act.isFinishing() && !act.isDestroyed()) ? act : null;
    }

    /**
     * 释放资源
     */
    public final void release() {
        // Setting done first makes any poll that is already running return at its first check,
        // before the cleared fields below are read.
        done = true;
        if (handler != null) {
            // Passing null removes every pending callback and message, including queued foreground
            // checks.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        activityRef = null;
        adInfo = null;
        adSession = null;
        logProxy = null;
    }
}
