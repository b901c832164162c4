/*
 * Prefetches the first 512 KB of upcoming videos into a disk cache, one file per URL named by the
 * URL's MD5. A single instance comes from InstanceHolder, and init sets the cache directory and
 * queues a cleanup pass. preloadNeighbors cancels pending downloads that are no longer among the
 * next two items, then calls submitPreload for those items. submitPreload reserves the URL in
 * pendingTasks under the instance lock before handing runPreload to the two-thread executor.
 * preload fetches the bytes through downloadPrefix, records success in cachedUrls and releases the
 * URL's pending entry.
 */
package com.dravator.basic.core.utils;

import android.app.Application;
import android.text.TextUtils;

import com.dravator.basic.common.utils.LogUtils2;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class VideoPreloadManager {

    /**
     * 512 * 1024 = 524288 bytes, sent as the Range header "bytes=0-524287".
     */
    private static final int PREFETCH_BYTES = 512 * 1024;
    /**
     * 72 h = 259,200,000 ms; older cache files are removed by cleanupExpiredCache.
     */
    private static final long CACHE_TTL_MS = 72 * 60 * 60 * 1000L;
    /**
     * The modification time of this file records the last cleanup run, and the cleanup loop never
     * deletes it.
     */
    private static final String CACHE_MARKER_PATH = ".cleanup_marker";
    /**
     * URLs whose prefix is known to be on disk; a plain HashSet, so every access here is inside
     * synchronized (this).
     */
    public final Set<String> cachedUrls = new HashSet<>();
    /**
     * Keys are URLs that are reserved or downloading; cleanup hashes them to spare files still
     * being written.
     */
    public final Map<String, Future<?>> pendingTasks = new ConcurrentHashMap<>();
    /**
     * Two worker threads, matching the limit of two pending URLs in submitPreload.
     */
    public final ExecutorService executor = Executors.newFixedThreadPool(2, VideoPreloadManager::createPreloadThread);
    public final Object lock = new Object();
    /**
     * When null, getCacheFile falls back to the default directory and cleanupExpiredCache does
     * nothing.
     */
    public File cacheDir;
    public boolean initialized = false;

    /**
     * Gets the Application reflectively, prefers its external cache directory and falls back to
     * the internal one; returns null if any step fails.
     */
    public static String getDefaultCacheDir() {
        try {
            Class<?> at = Class.forName("android.app.ActivityThread");
            Object app = at.getMethod("currentApplication").invoke(null);
            if (app instanceof Application) {
                File dir = ((Application) app).getExternalCacheDir();
                if (dir != null) {
                    return dir.getAbsolutePath();
                }

                dir = ((Application) app).getCacheDir();
                return dir != null ? dir.getAbsolutePath() : null;
            }
        } catch (Throwable ignored) {
        }
        return null;
    }

    public static VideoPreloadManager getInstance() {
        return InstanceHolder.get();
    }

    /**
     * Only the first call has any effect, so a later call with another directory is ignored.
     */
    public synchronized void init(File cacheDir) {
        if (initialized) {
            return;
        }
        if (cacheDir != null) {
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }

            this.cacheDir = cacheDir;
        }

        initialized = true;
        // Cleanup runs on a worker thread, so init returns without scanning the disk.
        executor.execute(this::cleanupExpiredCache);
    }

    public boolean isCached(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        // Fast path through memory; otherwise a file larger than 4096 bytes counts as cached, even
        // if partial.
        synchronized (this) {
            if (cachedUrls.contains(url)) {
                return true;
            }
        }

        File file = findCacheFile(url);
        return file != null && file.exists() && file.length() > 4096L;
    }

    public void preloadNeighbors(int currentPosition, List<String> urls) {
        if (initialized && urls != null && !urls.isEmpty() && currentPosition >= 0 && currentPosition < urls.size()) {
            // Example: position 3 of 10 URLs gives start 4 and end 5; at the last position 9,
            // start 10 exceeds end 9, so no URL is submitted and every pending one is cancelled.
            int start = currentPosition + 1;
            int end = Math.min(urls.size() - 1, currentPosition + 2);
            synchronized (this) {
                // cancel queued downloads that are no longer among the next items
                List<String> cancels = new ArrayList<>();
                outer:
                for (String queuedUrl : pendingTasks.keySet()) {
                    for (int i = start; i <= end; ++i) {
                        if (TextUtils.equals(urls.get(i), queuedUrl)) {
                            // A pending URL that is still wanted is kept, so its download is not
                            // restarted.
                            continue outer;
                        }
                    }

                    cancels.add(queuedUrl);
                }

                // cancelTask removes entries from pendingTasks, so removal runs after the scan.
                for (String cancel : cancels) {
                    cancelTask(cancel);
                }
            }

            // Submitted outside the lock; submitPreload takes the lock itself and isCached may
            // touch the disk.
            for (int i = start; i <= end; ++i) {
                String url = urls.get(i);
                if (!TextUtils.isEmpty(url)) {
                    submitPreload(url);
                }
            }

        }
    }

    /**
     * Interrupts running downloads and also forgets cachedUrls, so isCached then relies on the
     * file check alone.
     */
    public synchronized void cancelAll() {
        for (Future<?> task : pendingTasks.values()) {
            if (task != null && !task.isDone()) {
                task.cancel(true);
            }
        }

        pendingTasks.clear();
        cachedUrls.clear();
    }

    public final void submitPreload(final String url) {
        if (!isCached(url)) {
            synchronized (this) {
                // Check and reservation happen under one lock so two callers cannot both start the
                // same URL.
                if (!cachedUrls.contains(url) && !pendingTasks.containsKey(url)) {
                    // A third URL is dropped rather than queued; a later preloadNeighbors call can
                    // submit it.
                    if (pendingTasks.size() < 2) {
                        pendingTasks.put(url, null);
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            }

            Future<?> future = executor.submit(() -> runPreload(url));
            synchronized (this) {
                // The task may already have finished or been cancelled and removed its entry, so
                // the future is stored only while the key remains.
                if (pendingTasks.containsKey(url)) {
                    pendingTasks.put(url, future);
                }

            }
        }
    }

    public final void runPreload(String url) {
        preload(url);
    }

    public final void preload(final String url) {
        try {
            boolean cached = downloadPrefix(url, PREFETCH_BYTES);
            if (cached) {
                synchronized (this) {
                    cachedUrls.add(url);
                }
            }
        } catch (Throwable err) {
            // Logs host and path only, via describeUrl.
            LogUtils2.error("VideoPreloadManager preload fail: " + describeUrl(url) + " err=" + err.getMessage());
        } finally {
            synchronized (this) {
                // Releases the slot in every case so the URL can be submitted again.
                pendingTasks.remove(url);
            }
        }

    }

    // Downloads the first prefetchBytes of the video into its cache file
    public final boolean downloadPrefix(String url, int prefetchBytes) {
        // Returns true if the file already holds prefetchBytes, or if at least one byte was
        // written now.
        if (TextUtils.isEmpty(url) || prefetchBytes <= 0) {
            return false;
        }
        RandomAccessFile raf = null;
        HttpURLConnection conn = null;
        try {
            File cacheFile = getCacheFile(url);
            if (cacheFile == null) {
                return false;
            }

            // A full prefix on disk skips the network and repairs cachedUrls, for example after
            // cancelAll.
            if (cacheFile.exists() && cacheFile.length() >= (long) prefetchBytes) {
                synchronized (this) {
                    cachedUrls.add(url);
                }
                return true;
            }

            URL videoUrl = new URL(url);
            conn = (HttpURLConnection) videoUrl.openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(8000);
            conn.setRequestMethod("GET");
            // A short file from an earlier attempt is deleted so writing starts fresh at offset 0.
            if (cacheFile.exists()) {
                cacheFile.delete();
            }

            // The Range end is inclusive, hence prefetchBytes - 1.
            conn.setRequestProperty("Range", "bytes=0-" + (prefetchBytes - 1));
            conn.setRequestProperty("User-Agent", "Mozilla/5.0 (Linux; Android) Mobile");
            conn.setInstanceFollowRedirects(true);
            int code = conn.getResponseCode();
            // 200 means the server ignored the range and sends the whole file; the loop below
            // still stops at prefetchBytes.
            if (code != 200 && code != 206) {
                return false;
            }

            raf = new RandomAccessFile(cacheFile, "rw");
            byte[] buffer = new byte[8192];
            InputStream in = conn.getInputStream();
            int total = 0;
            while (total < prefetchBytes) {
                int read = in.read(buffer, 0, Math.min(buffer.length, prefetchBytes - total));
                // cancel(true) interrupts the worker, and Thread.interrupted() clears that flag
                // while ending the download early.
                if (read == -1 || Thread.interrupted()) {
                    break;
                }

                raf.write(buffer, 0, read);
                total += read;
            }

            // A partial prefix still counts as success.
            return total > 0;
        } catch (Throwable e) {
            return false;
        } finally {
            closeQuietly(raf);
            if (conn != null) {
                try {
                    conn.disconnect();
                } catch (Throwable ignored) {
                }
            }

        }
    }

    /**
     * The name is the 32-character hex MD5 of the URL, and the directory is created on demand.
     */
    public final File getCacheFile(String url) {
        try {
            File dir = cacheDir != null ? cacheDir : new File(getDefaultCacheDir(), "video-cache");
            if (!dir.exists()) {
                dir.mkdirs();
            }

            String name = md5(url);
            return new File(dir, name);
        } catch (Throwable e) {
            return null;
        }
    }

    public final File findCacheFile(String url) {
        try {
            return getCacheFile(url);
        } catch (Throwable e) {
            return null;
        }
    }

    public final void cleanupExpiredCache() {
        try {
            File dir = cacheDir;
            if (dir == null || !dir.exists() || !dir.isDirectory()) {
                return;
            }

            // run the cleanup at most once a day
            File marker = new File(dir, CACHE_MARKER_PATH);
            long now = System.currentTimeMillis();
            // 86,400,000 ms = 24 h between cleanup runs.
            if (marker.exists() && now - marker.lastModified() < 86400000L) {
                return;
            }

            // The marker is touched before scanning, so a run that fails later is not repeated
            // within the day.
            try {
                if (!marker.exists()) {
                    marker.createNewFile();
                } else {
                    marker.setLastModified(now);
                }
            } catch (Throwable ignored) {
            }

            // Hashed so they can be compared with cache file names.
            Set<String> activeKeys = new HashSet<>();
            synchronized (this) {
                for (String key : pendingTasks.keySet()) {
                    if (key != null) {
                        activeKeys.add(md5(key));
                    }
                }
            }

            File[] files = dir.listFiles();
            if (files == null) {
                return;
            }

            long deleted = 0L;
            for (File file : files) {
                // Skips directories, the marker, files of pending URLs and files not yet past the
                // TTL.
                if (file != null && !file.isDirectory() && !CACHE_MARKER_PATH.equals(file.getName()) && !activeKeys.contains(file.getName()) && now - file.lastModified() > CACHE_TTL_MS) {
                    try {
                        if (file.delete()) {
                            ++deleted;
                        }
                    } catch (Throwable ignored) {
                    }
                }
            }

            // cachedUrls is pruned so isCached does not report files that were just deleted.
            if (deleted > 0L) {
                synchronized (this) {
                    Set<String> toRemove = new HashSet<>();
                    for (String cachedUrl : cachedUrls) {
                        File cacheFile = findCacheFile(cachedUrl);
                        if (cacheFile == null || !cacheFile.exists()) {
                            toRemove.add(cachedUrl);
                        }
                    }

                    cachedUrls.removeAll(toRemove);
                }

                LogUtils2.info("VideoPreloadManager cleanupExpiredCache: deleted " + deleted + " files");
            }
        } catch (Throwable err) {
            LogUtils2.error("VideoPreloadManager cleanupExpiredCache fail: " + err.getMessage());
        }

    }

    public final void cancelTask(String url) {
        // Removing first means a later preload finally block finds nothing to remove.
        Future<?> task = pendingTasks.remove(url);
        if (task != null && !task.isDone()) {
            task.cancel(true);
        }
    }

    /**
     * Null input gives "null"; if hashing fails, the decimal String.hashCode is used, so names
     * stay stable per URL.
     */
    public static String md5(String s) {
        if (s == null) {
            return "null";
        }

        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] bytes = md.digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // %02x formats each byte as two unsigned hex digits, giving 32 characters for 16
                // bytes.
                sb.append(String.format("%02x", b));
            }

            return sb.toString();
        } catch (Throwable e) {
            return String.valueOf(s.hashCode());
        }
    }

    public static void closeQuietly(RandomAccessFile raf) {
        if (raf != null) {
            try {
                raf.close();
            } catch (Throwable ignored) {
            }
        }

    }

    /**
     * Daemon threads do not keep the process alive; priority 4 is one below Thread.NORM_PRIORITY.
     */
    public static Thread createPreloadThread(Runnable r) {
        Thread thread = new Thread(r, "video-preload");
        thread.setDaemon(true);
        thread.setPriority(4);
        return thread;
    }

    public static String describeUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }

        try {
            URL u = new URL(url);
            return u.getHost() + u.getPath();
        } catch (Throwable e) {
            // Unparsable URLs are cut to 32 characters plus "..." for the log.
            return url.length() > 32 ? url.substring(0, 32) + "..." : url;
        }
    }

    /**
     * The nested holder creates the instance when get is first called, and class initialization
     * keeps that creation to one thread.
     */
    public static class InstanceHolder {
        public static final VideoPreloadManager INSTANCE = new VideoPreloadManager();

        public static VideoPreloadManager get() {
            return InstanceHolder.INSTANCE;
        }
    }
}
