/*
 * Tracks app sessions from activity lifecycle callbacks that it receives from LifecycleManager
 * after registering itself in the constructor. A session ends when the activity last seen stops,
 * either without a switch to another activity or when only one activity class has been created.
 * The next resume then starts a new session with a fresh UUID and start time. If
 * AdConfigManager.lastRequestTime is set at that point, it reports an "open_deeplink_back" event
 * for the ad unit stored in the DeeplinkJumpSuc file, with the elapsed time attached.
 */
package com.qualavan;

import android.app.Activity;
import android.app.Application;

import com.qualavan.base.models.AdgainAdUnit;
import com.qualavan.base.models.point.PointAd;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class AdgainSessionTracker implements LifecycleManager.LifecycleListener {
    public static AdgainSessionTracker instance = null;

    public String lastActivityName;
    public int startedActivityCount = 0;
    /**
     * Starts true because the constructor opens a session; onActivityStopped clears it and the
     * next resume sets it again.
     */
    public boolean sessionActive = true;
    public boolean switchedActivity = false;
    /**
     * When set, the next resume starts a new session even if the current one is active; that
     * resume clears it.
     */
    public boolean forceNewSession = false;

    /**
     * Key and value are both the simple class name, so the size counts distinct activity classes
     * created so far.
     */
    public final Map<String, String> activityNames = new HashMap<>();

    public long sessionStartTime = 0;
    public String sessionId;
    public static AdgainSessionTracker getInstance(Application application) {
        if (instance == null) {
            synchronized (AdgainSessionTracker.class) {
                if (instance == null) {
                    instance = new AdgainSessionTracker(application);
                }
            }
        }
        return instance;
    }
    /**
     * Any failure during setup is logged and reported, so the tracker can exist without receiving
     * callbacks, and sessionId stays null if the failure happens before it is assigned.
     */
    public AdgainSessionTracker(Application application) {
        try {
            LifecycleManager.getInstance().register(application);
            LifecycleManager.getInstance().addListener(this);
            sessionStartTime = System.currentTimeMillis();
            sessionId = UUID.randomUUID().toString();
            Logger2.info("session_start: "+sessionStartTime + ":"+ sessionId);
        } catch (Throwable e) {
            Logger2.error("adgain  lifecycle mgr init error: ", e);
            AnalyticsReporter.reportError(e);
        }
    }

    @Override
    public void onActivityStarted(Activity activity)
    {
        startedActivityCount++;
    }

    @Override
    public void onActivityCreated(Activity activity)
    {
        // Uses only the simple name, so two activity classes with the same simple name in
        // different packages count as one.
        lastActivityName = activity.getClass().getSimpleName();
        activityNames.put(lastActivityName, lastActivityName);
        switchedActivity = false;
    }

    @Override
    public void onActivityPaused(Activity activity)
    {
    }

    @Override
    public void onActivityResumed(Activity activity)
    {
        String activityName = activity.getClass().getSimpleName();
        // Example: lastActivityName "MainActivity" and a resumed "DetailActivity" give true, and
        // resuming "MainActivity" again gives false.
        switchedActivity = !activityName.equals(lastActivityName);
        lastActivityName = activity.getClass().getSimpleName();

        if (!sessionActive||forceNewSession) {
            forceNewSession = false;
            sessionId = UUID.randomUUID().toString();
            sessionStartTime = System.currentTimeMillis();
            sessionActive = true;
            Logger2.info("onActivityResumed session_start: "+sessionStartTime + ":"+ sessionId);
            // 检测可能的广告点击（从点击跳转返回）
            try {
                // A value of zero means no request is pending; resetting it to zero lets each
                // recorded time be reported at most once.
                if (AdConfigManager.lastRequestTime > 0) {
                    long timeSinceRequest = System.currentTimeMillis() - AdConfigManager.lastRequestTime;
                    AdConfigManager.lastRequestTime = 0;
                    // Holds the difference of two currentTimeMillis values, so it is in
                    // milliseconds.
                    final long finalElapsedSecond = timeSinceRequest;
                    File successFile = new File(StorageUtil.getBaseDir(), "DeeplinkJumpSuc");
                    Object obj = ObjectFileStore.readObject(successFile.getAbsolutePath());
                    // The event is only reported if the stored object is an AdgainAdUnit; any
                    // other object, or none, sends nothing.
                    if (obj instanceof AdgainAdUnit) {
                        final AdgainAdUnit ad =(AdgainAdUnit) obj;
                        // Adds {"duration": elapsed} to a PointAd result as its ext string; JSON
                        // errors are ignored.
                        AnalyticsReporter.ReportCallback reportCallback = new AnalyticsReporter.ReportCallback() {
                            @Override
                            public void onResult(Object result) {
                                if(result instanceof PointAd) {
                                    try {
                                        JSONObject extstr = new JSONObject();
                                        extstr.put("duration", finalElapsedSecond);
                                        ((PointAd) result).setExt_string(extstr.toString());
                                    } catch (Exception e) {

                                    }
                                }
                            }
                        };
                        AnalyticsReporter.reportEvent("open_deeplink_back",
                                "", ad, null, reportCallback);
                        Logger2.debug("onActivityResumed returned from target app");
                    }
                }
            } catch (Exception e) {
            }
        }


    }

    @Override
    public void onActivityStopped(Activity activity)
    {
        startedActivityCount--;
        // Activity A stopping after A was resumed again ends the session. If B was resumed,
        // lastActivityName is already "B" when A stops, so the session goes on.
        if(activity.getClass().getSimpleName().equals(lastActivityName) &&
                (!switchedActivity || activityNames.size() == 1))
        {
            long endTime = System.currentTimeMillis();
            // Whole seconds by integer division; for example, 65400 ms gives 65.
            long pageTime = (endTime - sessionStartTime)/1000;
            Logger2.info("onActivityStopped session_end: "+endTime + ":"+ sessionId +":"+pageTime);
            sessionStartTime = System.currentTimeMillis();
            // This makes the next onActivityResumed start a new session.
            sessionActive = false;
        }
    }
}
