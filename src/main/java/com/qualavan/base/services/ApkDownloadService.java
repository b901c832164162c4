/*
 * Downloads files over HTTP one at a time on behalf of ad units, driven entirely by intents sent
 * to onStartCommand. Control intents pause, resume or cancel the active task. Any other intent
 * either queues a new request or starts it. startDownload stores the current id, uuid and path in
 * service fields, shows a progress notification and submits a DownloadTask to a single-thread
 * executor. The task writes to a ".tmp" sibling file, resumes with an HTTP Range request after a
 * pause, and renames the file into place when it is complete. The worker reads the shared
 * pausedFlag and cancelledFlag and posts its endings to the main thread, where onDownloadFinished
 * clears the current-task fields and starts the next queued request.
 */
package com.qualavan.base.services;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import com.qualavan.AdUnitCache;
import com.qualavan.AnalyticsReporter;
import com.qualavan.AppContext;
import com.qualavan.DownloadNotification;
import com.qualavan.DownloadRecords;
import com.qualavan.EventBroadcaster;
import com.qualavan.Logger2;
import com.qualavan.NetworkAvailability;
import com.qualavan.ObjectFileStore;
import com.qualavan.StorageUtil;
import com.qualavan.UserAgentHelper;
import com.qualavan.base.models.AdgainAdUnit;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public class ApkDownloadService extends Service {

    /**
     * Static, so every instance of the service shares it. Download tasks run one after another in
     * the order they were submitted.
     */
    public static final ExecutorService downloadExecutor = Executors.newSingleThreadExecutor();

    /**
     * Completion callbacks and notification updates from the worker are posted here. This keeps
     * the service fields and the queue changing only on the main thread, the same thread
     * onStartCommand runs on.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set by a PAUSE intent and cleared by RESUME or startDownload. The worker checks it before
     * each connection attempt and between buffer reads.
     */
    public final AtomicBoolean pausedFlag = new AtomicBoolean(false);
    /**
     * Set by a CANCEL intent. The worker deletes the temp file at its next check. startDownload
     * resets it so that an old cancel cannot stop the next request.
     */
    public final AtomicBoolean cancelledFlag = new AtomicBoolean(false);

    /**
     * Immutable copy of a new-download intent, held in pendingRequests until the active task
     * finishes.
     */
    public static class DownloadRequest2 {
        public final String url, adUnitUuid, title, iconUrl, filePath;
        public final long downloadId;
        public DownloadRequest2(String downloadUrl, String adUnitUuid, String title, String iconUrl, String filePath, long downloadId) {
            this.url = downloadUrl;
            this.adUnitUuid = adUnitUuid;
            this.title = title;
            this.iconUrl = iconUrl;
            this.filePath = filePath;
            this.downloadId = downloadId;
        }
    }

    /**
     * These accessors give the inner DownloadTask read access to the outer flags.
     */
    private final AtomicBoolean getPausedFlag() { return pausedFlag; }
    private final AtomicBoolean getCancelledFlag() { return cancelledFlag; }

    /**
     * FIFO queue with no locking. Requests are added in onStartCommand and polled from
     * onDownloadFinished, and both run on the main thread.
     */
    public final Queue<DownloadRequest2> pendingRequests = new LinkedList<>();
	/**
	 * Id of the active download. It becomes -1 once its finish callback is handled. RESUME intents
	 * and finish callbacks are matched against it.
	 */
	public volatile long downloadId;

    /**
     * Looks in the in-memory cache by uuid first, then reads a serialized object named "<id>.log"
     * from the ad-unit directory; for example, id 42 reads "42.log". Returns null when neither
     * source yields an AdgainAdUnit, including when the file holds some other type.
     */
    public final AdgainAdUnit findAdUnit(String uuid, long id) {
        // 优先从缓存中获取，如果为空则从本地文件读取
        AdgainAdUnit adUnit = AdUnitCache.get(uuid);
        if (adUnit == null) {
            Object result = ObjectFileStore.readObject(new File(StorageUtil.getAdUnitDir(), id + ".log").getAbsolutePath());
            if (result instanceof AdgainAdUnit) {
                adUnit = (AdgainAdUnit) result;
            }
        }
        return adUnit;
    }

    /**
     * Runs on the main thread via the task's posted endings. A callback whose id no longer matches
     * the active download is ignored unless no task is set, in which case the service stops.
     */
    public final void onDownloadFinished(long id, boolean success) {
        // 仅处理当前下载的完成回调，否则停止服务
        if (id == downloadId) {
            downloadId = -1;
		    // 重置当前任务的状态，准备下一个下载
            filePath = null;
            adUnitUuid = "";
            downloadTask = null;
            notificationHelper = null;
            // Starting the next request here is what drains the queue. processNextRequest stops
            // the service when nothing is waiting.
            processNextRequest();
		} else if (downloadTask == null) {
            stopSelf();
		}
    }

    public final void processNextRequest() {
        if (!pendingRequests.isEmpty()) {
            // poll removes the head, so each queued request is started once.
            startDownload(pendingRequests.poll());
            return;
        }
        // 队列为空时停止服务
        stopSelf();
    }
    
    public volatile String adUnitUuid;
	public volatile String filePath;
    /**
     * Non-null while a download is active. onStartCommand uses it to decide between queueing and
     * starting, and CANCEL clears it at once.
     */
    public volatile DownloadTask downloadTask;
    public volatile DownloadNotification notificationHelper;
    /**
     * Both flags are reset before the task is submitted, so a pause or cancel left over from the
     * previous download cannot stop this one. The first notification is indeterminate at 0% until
     * the worker posts a real percentage.
     */
    public final void startDownload(DownloadRequest2 request) {
        downloadId = request.downloadId;
        adUnitUuid = request.adUnitUuid;
        filePath = request.filePath;
        pausedFlag.set(false);
        cancelledFlag.set(false);
        notificationHelper = new DownloadNotification(this, request.downloadId, request.iconUrl);
        notificationHelper.show(notificationHelper.createPauseNotification(request.title, 0, true));
        downloadTask = new DownloadTask(
            request.url, 
            request.adUnitUuid, 
            request.title, 
            request.filePath, 
            request.downloadId,
            notificationHelper,
            this
        );
        // If an older task is still on the executor, this one runs after it.
        downloadExecutor.execute(downloadTask);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; callers drive the service only through start intents.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Without an intent there is nothing to act on, so the service stops.
        if (intent == null) {
            stopSelf();
            return START_NOT_STICKY;
        }

		String action = intent.getAction();
        // Defaults to -1 when the extra is absent. It is used to match RESUME against the active
        // download and as the id of a new download.
        long id = intent.getLongExtra("download_id", -1);		
        // PAUSE applies to whatever task is active, whatever id it carries. The flag is set before
        // the connection is dropped. That way the worker's read failure or loop exit sees a pause
        // and keeps the temp file; without that order, the dropped connection would count as a
        // failure.
        if ("com.qualavan..download.PAUSE".equals(action)) {
            // 上报暂停事件
            AnalyticsReporter.report("download_pause", "", findAdUnit(adUnitUuid, id));
            // 暂停逻辑：设置暂停标志，暂停当前下载任务，同时更新通知栏为“继续”
            pausedFlag.set(true);
            if (downloadTask != null) {
                downloadTask.pause();
            }
            // Swaps the notification to its resume form, showing the last progress the worker
            // published.
            if (notificationHelper != null && downloadTask != null) {
                notificationHelper.show(notificationHelper.createResumeNotification(downloadTask.getTitle(), downloadTask.getProgress()));
            }
            return START_NOT_STICKY;
        } else if ("com.qualavan..download.RESUME".equals(action)) {
            // 继续逻辑：只允许对当前任务继续，恢复暂停，接着下载，通知栏变回“暂停”
            if (id == downloadId && downloadTask != null) {
                AnalyticsReporter.report("download_continue", "", findAdUnit(adUnitUuid, id));
                pausedFlag.set(false);
                // The flag must be cleared before notifying. Otherwise the worker's wait loop
                // would see it still set and wait again. notifyAll wakes the worker before its 500
                // ms timeout.
                downloadTask.resume();
                if (notificationHelper != null) {
                    notificationHelper.show(notificationHelper.createPauseNotification(downloadTask.getTitle(), downloadTask.getProgress(), false));
                }
            }
            // 继续逻辑不能启动新任务
            return START_NOT_STICKY;
        } else if ("com.qualavan..download.CANCEL".equals(action)) {
            // 取消逻辑：标记已取消，彻底停止当前任务，删除临时文件，移除通知，从记录中删除
            AnalyticsReporter.report("download_cancel", "", findAdUnit(adUnitUuid, id));
            // The flag goes up before task.cancel, so the worker stops at its next check even if
            // the disconnect lands between checks.
            cancelledFlag.set(true);
            if (downloadTask != null) {
                downloadTask.cancel();
                // Clearing the task here lets a following download intent start immediately
                // instead of being queued. The old worker's later finish callback still clears the
                // fields if its id is still the active one.
                downloadTask = null;
            }
            if (notificationHelper != null) {
                notificationHelper.cancel();
                notificationHelper = null;
            } else if (downloadId != -1) {
                // 兜底：按下载 ID 取消通知栏
                DownloadNotification.cancelNotification(this, downloadId);
            }
            // Deletes the partial ".tmp" file and the download record. The worker also deletes
            // them when it notices the cancel.
            if (!TextUtils.isEmpty(filePath)) {
                File tempFile = new File(filePath + ".tmp");
                tempFile.delete();
                DownloadRecords.remove(downloadId, filePath);
            }
            // 取消逻辑不能启动新任务
            return START_NOT_STICKY;
        }

        // 只有进行新下载的时候，才去解析intent参数
        String downloadUrl = intent.getStringExtra("download_url");
        String adUnitUuid = intent.getStringExtra("ad_unit_uuid");
        String title = intent.getStringExtra("notification_title");
        String iconUrl = intent.getStringExtra("icon_url");
        String filePath = intent.getStringExtra("file_path");
        long downloadId = id;

        // Without a URL or target path the intent is dropped, and processNextRequest runs instead;
        // it stops the service when the queue is empty.
        if (TextUtils.isEmpty(downloadUrl) || TextUtils.isEmpty(filePath)) {
            processNextRequest();
            return START_NOT_STICKY;
        }

        DownloadRequest2 request = new DownloadRequest2(downloadUrl, adUnitUuid, title, iconUrl, filePath, downloadId);
        if (downloadTask != null) {
            // 有任务正在下载，新任务进入队列
            pendingRequests.add(request);
            return START_NOT_STICKY;
        }
        startDownload(request);

        return START_NOT_STICKY;
    }


    /**
     * One instance per request, run on downloadExecutor. As an inner class it reads the outer
     * flags and posts through the outer mainHandler.
     */
    public class DownloadTask implements Runnable {

        public final String url;
        public final String adUnitUuid;
        public final String title;
        public final String filePath;
        public final long downloadId;
        public final DownloadNotification notificationHelper;
        public final ApkDownloadService service;
        /**
         * The worker does timed waits on this lock while paused, and resume notifies it.
         */
        public final Object pauseLock = new Object();

        public long lastUpdateTime;
        /**
         * Starts at -1, so the first computed percentage, even 0, is always posted.
         */
        public int lastReportedProgress = -1;
        /**
         * Written by the worker and read on the main thread when pause or resume rebuilds the
         * notification.
         */
        public volatile int progress = 0;
        public volatile boolean running = true;
        /**
         * Published only while a response stream is open, so that pause and cancel can disconnect
         * it from the main thread.
         */
        public volatile HttpURLConnection connection;
        /**
         * Reset after every successful read, so the single retry is allowed once per stall rather
         * than once per download.
         */
        public int retryCount = 0;

        public DownloadTask(String url, String adUnitUuid, String title, String filePath, long downloadId, DownloadNotification notificationHelper, ApkDownloadService service) {
            this.url = url;
            this.adUnitUuid = adUnitUuid;
            this.title = title;
            this.filePath = filePath;
            this.downloadId = downloadId;
            this.notificationHelper = notificationHelper;
            this.service = service;
        }

        /**
         * Only drops the connection. The worker tells a pause from a failure by the service's
         * pausedFlag, which must already be set.
         */
        public void pause() {
            if (connection != null) {
                try {
                    connection.disconnect();
                } catch (Throwable ignored) {}
            }
        }

        public void resume() {
            synchronized (pauseLock) {
                pauseLock.notifyAll();
            }
        }

        /**
         * Clearing running ends the pause wait loop. It also makes the worker delete the temp file
         * at its next check.
         */
        public void cancel() {
            running = false;
            if (connection != null) {
                try {
                    connection.disconnect();
                } catch (Throwable ignored) {}
            }
        }

        public String getTitle() {
            return title;
        }

        public int getProgress() {
            return progress;
        }

        // 优先从缓存中获取，如果为空则从本地文件读取
        public final AdgainAdUnit loadAdUnit(String uuid, long id) {
            AdgainAdUnit adUnit = AdUnitCache.get(uuid);
            if (adUnit == null) {
                Object result = ObjectFileStore.readObject(new File(StorageUtil.getAdUnitDir(), id + ".log").getAbsolutePath());
                if (result instanceof AdgainAdUnit) {
                    adUnit = (AdgainAdUnit) result;
                }
            }
            return adUnit;
        }

        /**
         * 更新通知栏进度；总大小未知时显示为不确定进度。
         */
        public final void updateProgress(int currentProgress, long totalSize) {
            if (!running) {
                return;
            }

            notificationHelper.show(
                notificationHelper.createPauseNotification(title, currentProgress, totalSize <= 0L)
            );
        }

        @Override
        public void run() {
            // Each pass of the outer loop is one connection attempt, and the inner loop copies the
            // response body.
            final File target = new File(filePath);
            final File tempFile = new File(filePath + ".tmp");
            final byte[] buffer = new byte[8192];
            FileOutputStream fos = null;
            try {
                URL remote = new URL(url);
                long downloaded = 0L;
                // 连接中断类异常在网络可用时最多重试一次；暂停后回到循环开头等待继续
                while (true) {
                    // Checked before every attempt; ends with onStopped.
                    if (!running || getCancelledFlag().get()) {
                        tempFile.delete();
                        DownloadRecords.remove(downloadId, filePath);
                        mainHandler.post(this::onStopped);
                        return;
                    }

                    // The timed 500 ms wait rechecks the flag even without a notify. A cancel
                    // clears running and leaves the loop.
                    while (getPausedFlag().get() && running) {
                        synchronized (pauseLock) {
                            try {
                                pauseLock.wait(500);
                            } catch (InterruptedException e) {
                                // Restores the interrupt status and leaves run without posting an
                                // ending; the finally block still closes any open file.
                                Thread.currentThread().interrupt();
                                return;
                            }
                        }
                    }

                    // The length of the temp file is the resume point. For example, a
                    // 3,145,728-byte temp file sends "Range: bytes=3145728-".
                    long resumeOffset = tempFile.exists() ? tempFile.length() : 0L;
                    if (resumeOffset > 0) {
                        downloaded = resumeOffset;
                    }

                    InputStream inputStream = null;
                    HttpURLConnection conn = null;
                    try {
                        conn = (HttpURLConnection) remote.openConnection();
                        conn.setRequestMethod("GET");
                        conn.setRequestProperty("User-Agent", UserAgentHelper.getUserAgent());
                        conn.setConnectTimeout(15000);
                        conn.setReadTimeout(20000);

                        boolean isRangeRequest = false;
                        if (resumeOffset > 0) {
                            conn.setRequestProperty("Range", "bytes=" + resumeOffset + "-");
                            isRangeRequest = true;
                        }
                        conn.connect();

                        int code = conn.getResponseCode();
                        // 206 means the server honored the Range header. 200 means the body starts
                        // again from byte 0.
                        boolean partial = code == HttpURLConnection.HTTP_PARTIAL;
                        if (code == HttpURLConnection.HTTP_OK || partial) {

                            // With Content-Length, a 206 total adds the resume offset: 9,000 more
                            // bytes after 1,000 gives 10,000. Without it, the number after '/' in
                            // Content-Range is used, so "bytes 1000-9999/10000" gives 10000.
                            // Otherwise the total is 0, which means unknown.
                            String contentLength = conn.getHeaderField("Content-Length");
                            long total;
                            if (TextUtils.isEmpty(contentLength)) {
                                String contentRange = conn.getHeaderField("Content-Range");
                                if (!TextUtils.isEmpty(contentRange)) {
                                    int idx = contentRange.indexOf('/');
                                    if (idx > 0) {
                                        String totalStr = contentRange.substring(idx + 1).trim();
                                        total = Long.parseLong(totalStr); // 已为文件总长度
                                    } else {
                                        total = 0L;
                                    }
                                } else {
                                    total = 0L;
                                }
                            } else {
                                long clen = Long.parseLong(contentLength.trim());
                                total = partial ? clen + resumeOffset : clen; // 断点续传时加上已下载的长度得到总长度
                            }

                            inputStream = conn.getInputStream();
                            // 供暂停/取消时断开连接
                            this.connection = conn;
                            // On a 200 the server restarted from byte 0, so the count resets. The
                            // file is reopened without append and truncated. Appending happens
                            // only when a range was sent and a 206 came back.
                            if (!partial) {
                                downloaded = 0L;
                            }
                            fos = new FileOutputStream(tempFile, isRangeRequest && partial);

                            lastUpdateTime = System.currentTimeMillis();
                            // For example, 2,500 of 10,000 bytes already on disk gives an initial
                            // 25%.
                            int initialProgress = total > 0 ? (int) (downloaded * 100L / total) : 0;
                            this.progress = initialProgress;

                            int len;
                            while (true) {
                                // Cancel during the transfer ends with onFinished, not onStopped.
                                if (!running || getCancelledFlag().get()) {
                                    tempFile.delete();
                                    DownloadRecords.remove(downloadId, filePath);
                                    mainHandler.post(this::onFinished);
                                    this.connection = null; // 返回前清除连接引用
                                    return;
                                }
                                // A pause leaves the partial temp file in place for a later Range
                                // request.
                                if (getPausedFlag().get()) {
                                    this.connection = null;
                                    break;
                                }

                                len = inputStream.read(buffer);
                                // read returns -1 at the end of the stream.
                                if (len <= 0) {
                                    this.connection = null;
                                    break;
                                }
                                fos.write(buffer, 0, len);
                                downloaded += len;
                                retryCount = 0;

                                long currentTime = System.currentTimeMillis();
                                // Percentages are recalculated at most every 500 ms.
                                if (currentTime - lastUpdateTime < 500) {
                                    continue;
                                }
                                lastUpdateTime = currentTime;

                                final long totalSize = total;
                                // The multiplication uses long arithmetic: 7,340,032 of 14,680,064
                                // bytes gives 50. An unknown total stays at 0.
                                final int currentProgress = totalSize > 0 ? (int) (downloaded * 100L / totalSize) : 0;

                                this.progress = currentProgress;

                                // A main-thread post happens only when the percentage changes.
                                if (currentProgress != this.lastReportedProgress) {
                                    this.lastReportedProgress = currentProgress;
                                    mainHandler.post(() -> updateProgress(currentProgress, totalSize));
                                }
                            }
                            try {
                                inputStream.close();
                            } catch (Throwable ignored) {}
                            try {
                                conn.disconnect();
                            } catch (Throwable ignored) {}

                            // Paused: the file is closed and the loop repeats. The next pass
                            // waits, then reconnects from the temp file's length.
                            if (getPausedFlag().get()) {
                                // 暂停：关闭文件，回到循环开头等待继续
                                try {
                                    fos.close();
                                } catch (Throwable ignored) {}
                                fos = null;
                            } else {
                                // Flushed and closed before the rename, so the target holds every
                                // written byte.
                                fos.flush();
                                fos.close();
                                fos = null;

                                // If the first rename fails, ObjectFileStore.delete is called on
                                // the target path and the rename is tried once more. A second
                                // failure is reported as "rename failed".
                                if (!tempFile.renameTo(target)) {
                                    ObjectFileStore.delete(filePath);
                                    if (!tempFile.renameTo(target)) {
                                        reportFailure("rename failed");
                                        mainHandler.post(this::onFinished);
                                        return;
                                    }
                                }
                                mainHandler.post(() -> onDownloadSuccess(target));
                                return;
                            }
                        } else {
                            // When a range was sent and the server answered neither 200 nor 206,
                            // the temp file is discarded and the next pass downloads from byte 0.
                            // Without a range, a code such as 404 ends the download with reason
                            // "HTTP 404".
                            if (resumeOffset > 0) {
                                // 续传请求失败时清除临时文件，从头重新下载
                                tempFile.delete();
                                downloaded = 0L;
                            } else {
                                reportFailure("HTTP " + code);
                                mainHandler.post(this::onFinished);
                                return;
                            }
                        }
                    } catch (IOException connectionError) {
                        this.connection = null;
                        if (conn != null) {
                            try {
                                conn.disconnect();
                            } catch (Throwable ignored) {}
                        }
                        if (inputStream != null) {
                            try {
                                inputStream.close();
                            } catch (Throwable ignored) {}
                        }

                        // A disconnect caused by pause is not an error. The file is closed, and
                        // the loop waits for resume.
                        if (getPausedFlag().get()) {
                            // 暂停导致的连接断开：关闭文件后回到循环开头等待继续
                            if (fos != null) {
                                try {
                                    fos.close();
                                } catch (Throwable ignored) {}
                                fos = null;
                            }
                            continue;
                        }

                        // 如果是连接中断类异常，且还有重试次数，且网络可用，则重试，否则下载失败
                        if (!isConnectionAbort(connectionError) || retryCount >= 1 || !NetworkAvailability.isAvailable()) {
                            throw new RuntimeException(connectionError);
                        }
                        retryCount++;
                        if (fos != null) {
                            try {
                                fos.flush();
                            } catch (Throwable ignored) {}
                            try {
                                fos.close();
                            } catch (Throwable ignored) {}
                            fos = null;
                        }
                    }
                }
            } catch (Throwable e) {
                Logger2.error("ApkDownloadService error", e);
                DownloadRecords.remove(downloadId, filePath);
                final boolean cancelled = service.getCancelledFlag().get();
                mainHandler.post(() -> onDownloadError(cancelled, e));
            } finally {
                // Runs on every exit path, closing any file still open and clearing the published
                // connection.
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (Throwable ignored) {}
                }
                this.connection = null;
            }
        }

        // 检测是否是连接中断或超时异常
        public final boolean isConnectionAbort(Throwable e) {
            // SocketException("Software caused connection abort")
            if (e instanceof SocketException) {
                String msg = e.getMessage();
                return msg != null && msg.contains("Software caused connection abort");
            }
            // SocketTimeoutException("timeout")
            if (e instanceof SocketTimeoutException) {
                String msg = e.getMessage();
                return msg != null && msg.toLowerCase().contains("timeout");
            }
            return false;
        }
        // 上报下载失败
        public final void reportFailure(String reason) {
            AdgainAdUnit adUnit = loadAdUnit(adUnitUuid, downloadId);
            if (adUnit == null) {
                return;
            }

            HashMap<String, Object> params = new HashMap<>();
            params.put("result", "0");
            params.put("reason", reason);
            params.put("downloadId", downloadId);

            EventBroadcaster.broadcast(adUnit.getUuid(), params, "action.ad.download.fail");

            AnalyticsReporter.report("download_failed", "", adUnit);
        }
        // 上报下载成功并处理下载完成的文件
        public final void reportSuccess(File target) {
            DownloadRecords.remove(downloadId, filePath);

            AdgainAdUnit newAdUnit = loadAdUnit(adUnitUuid, downloadId);

            if (newAdUnit == null) {
                Logger2.info("ApkDownloadService adUnit null, uuid=" + adUnitUuid);
                return;
            }

            newAdUnit.setDownloadId(downloadId);

            HashMap<String, Object> params = new HashMap<>();
            params.put("result", "1");
            params.put("downloadId", downloadId);

            EventBroadcaster.broadcast(newAdUnit.getUuid(), params, "action.ad.download.end");

            AnalyticsReporter.report("download_end", "", newAdUnit);

            DownloadRecords.handleDownloaded(AppContext.getInstance().getContext(), target.getAbsolutePath(), newAdUnit);
        }

        // 在主线程上完成下载的收尾操作
        public final void onDownloadSuccess(File target) {
            notificationHelper.cancel();
            service.onDownloadFinished(downloadId, true);
            reportSuccess(target);
        }
        // 在主线程上完成下载的收尾操作
        public final void onDownloadError(boolean cancelled, Throwable e) {
            notificationHelper.cancel();
            service.onDownloadFinished(downloadId, false);
            if (!cancelled) {
                reportFailure(e.getMessage());
            }
        }
        // 在主线程上完成下载的收尾操作
        public final void onStopped() {
            notificationHelper.cancel();
            service.onDownloadFinished(downloadId, false);
        }
        // 在主线程上完成下载的收尾操作
        public final void onFinished() {
            notificationHelper.cancel();
            service.onDownloadFinished(downloadId, false);
        }
    }
}
