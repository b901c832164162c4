/*
 * Queues events on a background HandlerThread, uploads them in batches through ReportUploader, and
 * keeps unsent events in OfflineEventStore. Message codes drive the work: what 1 stores an event,
 * and what 5 uploads one event at once and stores it if the upload fails. What 2 drains the store,
 * and what 3 or 4 first schedule another pass three hours later and then drain. A drain stops
 * while the static failTime holds a failure from the last five minutes, or while the daily count
 * in ConfigPreferences has reached Reporter.maxLimitPerDay.
 */
package com.fl.saas;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;

import com.yd.saas.config.utils.DeviceUtil;
import com.yd.saas.config.utils.LogcatUtil;
import com.fl.saas.base.report.Reporter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 上报引擎：在后台线程中处理事件上报
 */
public class ReportEngine {
    /**
     * Static, so every engine shares it. Zero means no recent failure; reportBatch sets it and
     * isReportFailing clears it once five minutes pass.
     */
    public static long failTime = 0; // 上次上报失败时间

    public ReportEngine(Context context) {
        this.context = context.getApplicationContext();
        // Only the application context is kept, and this single thread handles messages one at a
        // time, so handler work never overlaps.
        HandlerThread handlerThread = new HandlerThread("fL_rp_th",
                Process.THREAD_PRIORITY_BACKGROUND);
        handlerThread.start();
        this.handler = new ReportHandler(handlerThread.getLooper());
        this.reportUploader = new ReportUploader();
    }

    private final ReportHandler handler;
    private final Context context;
    private final ReportUploader reportUploader;

    /**
     * These static accessors only forward to the engine's private members.
     */
    public static Context getContext(ReportEngine engine) {
        return engine.context;
    }

    public static void runReport(ReportEngine engine) {
        engine.reportDataNow();
    }

    public static void scheduleReport(ReportEngine engine) {
        engine.scheduleDelayedReport();
    }

    public static ReportUploader getReportUploader(ReportEngine engine) {
        return engine.reportUploader;
    }

    public static JSONObject buildBatchJson(ReportEngine engine, JSONArray batch) {
        return engine.wrapBatch(batch);
    }


    public class ReportHandler extends Handler {
        public ReportHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                LogcatUtil.d("ReportEngine report ReportService handleMessage:" + msg.what);
                switch (msg.what) {
                    case 2:
                        reportDataNow();
                        break;
                    // What 3 comes from triggerReport and what 4 is the delayed self-message; both
                    // re-arm a pass three hours out before draining now.
                    case 3:
                    case 4:
                        scheduleReport(ReportEngine.this);
                        Message message = new Message();
                        message.what = 2;
                        handler.sendMessage(message);
                        break;
                    case 5:
                        // What 5 skips the failure window and the daily limit and does not set
                        // failTime; the event is stored only if this single upload fails.
                        EventMessage event5 = (EventMessage) msg.obj;
                        JSONArray batch = new JSONArray();
                        batch.put(event5.toJson());
                        JSONObject body5 = buildBatchJson(ReportEngine.this, batch);
                        ReportUploader uploader5 = getReportUploader(ReportEngine.this);
                        boolean success5 = uploader5.upload(body5.toString());
                        if (!success5) {
                            OfflineEventStore.getInstance(getContext(ReportEngine.this)).insert(event5);
                        }
                        break;
                    // What 1 only stores the event; it waits for the next drain.
                    case 1:
                        EventMessage event1 = (EventMessage) msg.obj;
                        OfflineEventStore.getInstance(getContext(ReportEngine.this)).insert(event1);
                        break;
                }
            } catch (Throwable e) {
                LogcatUtil.handleThrowable(e);
            }
        }
    }

    public void postMessage(Message message) {
        handler.sendMessage(message);
    }

    public void triggerReport() {
        Message message = new Message();
        message.what = 3;
        postMessage(message);
    }

    private static final int MAX_BATCH_SIZE = 50;
    /**
     * 3 * 60 * 60 * 1000 = 10,800,000 ms, the interval between repeating passes.
     */
    private static final long DELAY_MILLI = 3 * 60 * 60 * 1000L;

    /**
     * When the date from DeviceUtil differs from the stored date, the stored date is replaced and
     * the count is reset to 0. A limit of -1 means no limit; with a limit of 100 and a count of
     * 100, this returns true.
     */
    private boolean isTodayLimitReached() {
        String dateConfig = ConfigPreferences.getInstance().getString("report_today_date", "");
        String today = DeviceUtil.getDate();
        if (!TextUtils.equals(dateConfig, today)) {
            ConfigPreferences.getInstance().putString("report_today_date", today);
            ConfigPreferences.getInstance().putInt("report_today_count", 0);
        }

        int todayCount = ConfigPreferences.getInstance().getInt("report_today_count", 0);
        boolean isReachMax = false;
        if (Reporter.maxLimitPerDay != -1 && todayCount >= Reporter.maxLimitPerDay) {
            isReachMax = true;
        }

        return isReachMax;
    }

    private void reportDataNow() {
        if (isReportFailing()) {
            LogcatUtil.d("ReportEngine report reportData return by checkReportFail");
            return;
        }
        if (isTodayLimitReached()) {
            LogcatUtil.d("ReportEngine report reportData return by checkTodayMax");
            return;
        }
        OfflineEventStore store = OfflineEventStore.getInstance(context);
        LogcatUtil.d("ReportEngine report reportData total size=" + store.size());
        // A batch smaller than MAX_BATCH_SIZE is treated as the last one, and an empty or null
        // batch ends the drain.
        while (true) {
            List<EventMessage> events = store.fetchBatch();
            if (events != null && !events.isEmpty()) {
                reportBatch(events);
                if (events.size() < MAX_BATCH_SIZE) {
                    return;
                }
                // A failed upload in reportBatch sets failTime, which ends the loop before the
                // next batch.
                if (isReportFailing()) {
                    break;
                }
            } else {
                return;
            }
        }
        LogcatUtil.d("ReportEngine report reportData break loop by checkReportFail");
    }

    private void scheduleDelayedReport() {
        handler.sendEmptyMessageDelayed(4, DELAY_MILLI);
    }

    private boolean isReportFailing() {
        LogcatUtil.d("ReportEngine report checkReportFail,sFailTime=" + failTime);
        if (failTime > 0) {
            // A failure 3 minutes ago still blocks the drain; once 6 minutes have passed, failTime
            // is reset to 0 and draining resumes.
            boolean isFail = System.currentTimeMillis() - failTime < 5 * 60 * 1000L;
            if (isFail) {
                LogcatUtil.d("ReportEngine report checkReportFail:false");
                return true;
            }
            failTime = 0;
        }
        LogcatUtil.d("ReportEngine report checkReportFail:true");
        return false;

    }

    /**
     * If building the JSON throws, an empty object is returned instead.
     */
    private JSONObject wrapBatch(JSONArray batch) {
        JSONObject payload = new JSONObject();
        try {
            payload.put("batch", batch);
            payload.put("writeKey", "YOUR_WRITE_KEY");
        } catch (Throwable e) {
            LogcatUtil.handleThrowable(e);
            payload = new JSONObject();
        }
        return payload;
    }

    private void reportBatch(List<EventMessage> batchList) {
        List<Integer> listLocal = new ArrayList<>();

        JSONArray batch = new JSONArray();
        for (EventMessage em : batchList) {
            // Ids are collected so that a successful upload removes only this batch's rows.
            listLocal.add(em.id);
            batch.put(em.toJson());
        }

        JSONObject reportJson = wrapBatch(batch);
        LogcatUtil.d("ReportEngine report reportDetailData size=" + batchList.size() + "reportJson = ");

        boolean reportResult = reportUploader.upload(reportJson.toString());
        // On success the sent rows are deleted and the batch size is added to today's count; on
        // failure the rows stay stored for a later drain.
        if (reportResult) {
            OfflineEventStore.getInstance(context).removeIds(listLocal);
            int todayCount = ConfigPreferences.getInstance().getInt("report_today_count", 0);
            ConfigPreferences.getInstance().putInt("report_today_count", todayCount + batchList.size());
        } else {
            //上报失败
            failTime = System.currentTimeMillis();
            LogcatUtil.e("ReportEngine report fail,sFailTime = " + failTime);
        }

        // Trim runs after both outcomes.
        OfflineEventStore.getInstance(context).trim(); // 清理
    }

}
