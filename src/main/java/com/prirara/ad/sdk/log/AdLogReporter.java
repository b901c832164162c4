/*
 * Sends ad event logs to an uploader and keeps a local cache as a fallback. Each log map is turned
 * into JSON and passed through StringCodec.encode. reportAdLog uploads the string at once and
 * caches it only if the upload reports failure, while the two delayed variants only cache it. A
 * Timer on the instance calls uploadCachedLogs every uploadInterval milliseconds, which uploads
 * the cached strings as one batch and deletes them once that upload succeeds. Cache access runs on
 * the TaskExecutor's executor, except in reportAdLogDelayedSync.
 */
package com.prirara.ad.sdk.log;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import app.device.StringCodec;
import report.LogUploader;
import report.UploadCallback;
import task.TaskExecutor;
import cache.CacheDao;
import model.NewsNavigator;
import json.JsonUtils2;

public class AdLogReporter {
    public static AdLogReporter instance;
    public String tag = AdLogReporter.class.getSimpleName();
    public static long uploadInterval = 60000L;

    /**
     * Synchronized so that concurrent first calls through this method create one instance, and
     * therefore one upload timer.
     */
    public static synchronized AdLogReporter getInstance() {
        if (instance == null) {
            instance = new AdLogReporter();
        }
        return instance;
    }

    /**
     * The first tick comes one uploadInterval after construction (60000 ms by default), then one
     * every uploadInterval. The interval is read only here, so changing it later does not
     * reschedule this timer.
     */
    public AdLogReporter() {
        // Periodically uploads the logs cached on failure or delay
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Catching here keeps an exception from escaping into the Timer's thread, which
                // would cancel the timer and stop all later ticks.
                try {
                    onTimerTick();
                } catch (Exception e) {
                    Logger2.error(tag, "log timer error:" + e.getMessage());
                }
            }
        }, uploadInterval, uploadInterval);
    }

    /**
     * Field initializers run before the constructor body, so timer is already set when the
     * constructor schedules on it.
     */
    public Timer timer = new Timer();

    private void onTimerTick() {
        uploadCachedLogs();
    }

    public void reportAdLog(Map<String, Object> log) {
        // The same encoded string is logged, uploaded and, on failure, cached, so a retry sends
        // exactly what was first attempted.
        String encodeC = StringCodec.encode(JsonUtils2.toJson(log));
        Logger2.error(tag, "onAdLog:" + encodeC);
        List<String> logs = new ArrayList<>();
        logs.add(encodeC);
        LogUploader.getInstance().uploadLogs(logs, new UploadCallback() {
            @Override
            public void onResult(boolean result) {
                if (result) {
                    Logger2.error(tag, "onAdLog success");
                } else {
                    Logger2.error(tag, "onAdLog error");
                    // The failed string is inserted on the executor rather than inside the
                    // callback, and a later uploadCachedLogs pass can send it again.
                    TaskExecutor.getInstance().getExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            CacheDao.getInstance().insert(encodeC);
                        }
                    });
                }
            }
        });
    }

    public final void uploadCachedLogs() {
        TaskExecutor.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // The same now bounds both the query and the later delete. Entries cached while
                // the batch is uploading fall outside the deleted range and stay for the next
                // tick.
                long now = new Date().getTime();
                List<NewsNavigator> cachedLog = CacheDao.getInstance().queryBefore(now);
                List<String> logs = new ArrayList<>();
                // A null or empty result makes no upload call.
                if (cachedLog != null && cachedLog.size() > 0) {
                    for (int i = 0; i < cachedLog.size(); i++) {
                        logs.add(cachedLog.get(i).getContent());
                    }
                    LogUploader.getInstance().uploadLogs(logs, new UploadCallback() {
                        @Override
                        public void onResult(boolean b) {
                            if (b) {
                                Logger2.error(tag, "日志上传成功" + logs.size());
                                TaskExecutor.getInstance().getExecutor().execute(new Runnable(){

                                    @Override
                                    public void run() {
                                        CacheDao.getInstance().deleteBefore(now);
                                    }
                                });
                            } else {
                                // On failure nothing is deleted, so the same entries are sent
                                // again on the next tick.
                                Logger2.error(tag, "日志上传失败" + logs.size());
                            }
                        }
                    });
                }

            }
        });
    }

    /**
     * Caches the encoded log without uploading it and returns before the insert runs. A later
     * uploadCachedLogs pass sends it.
     */
    public void reportAdLogDelayed(Map<String, Object> log) {
        final String encodeC = StringCodec.encode(JsonUtils2.toJson(log));
        Logger2.error(tag, "onAdLogDelay:" + encodeC);
        TaskExecutor.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                CacheDao.getInstance().insert(encodeC);
            }
        });
    }

    /**
     * Like reportAdLogDelayed, but it inserts on the calling thread and returns the insert's
     * result.
     */
    public boolean reportAdLogDelayedSync(Map<String, Object> log) {
        final String encodeC = StringCodec.encode(JsonUtils2.toJson(log));
        Logger2.error(tag, "onAdLogDelaySync:" + encodeC);
        return CacheDao.getInstance().insert(encodeC);
    }
}
