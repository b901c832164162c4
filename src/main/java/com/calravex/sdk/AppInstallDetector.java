/*
 * Polls the installed-app list on a background HandlerThread and reports packages absent from the
 * previous scan to a listener on the main thread. startDetector stores the context, interval and
 * listener in static fields, starts the worker and posts initKnownApps. That method takes the
 * baseline and schedules detectRunnable, which diffs each fresh scan against knownPackages and
 * reschedules itself while running is true. stopDetector clears the flag, removes pending runs,
 * quits the worker and drops the listener and context. knownPackages is guarded by listLock; the
 * thread and handlers are guarded by mainLock.
 */
package com.calravex.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 监听新安装的 App
 */
 public final class AppInstallDetector {

  private static final String TAG = "YAppDetector";
  /**
   * Package names from the last non-empty scan. The set is replaced whole on each diff, so an
   * uninstalled package drops out and counts as new if it is installed again.
   */
  public static final HashSet<String> knownPackages = new HashSet<>();
  public static final Object listLock = new Object();
  public static final Object mainLock = new Object();
  /**
   * Gates startDetector against double starts and stops the rescheduling loop once cleared.
   */
  public static final AtomicBoolean running = new AtomicBoolean(false);

  public static volatile AppListener listener;
  public static Context appContext;
  public static HandlerThread workerThread;
  public static Handler workerHandler;
  public static Handler mainHandler;
  /**
   * Delay between scans in milliseconds, read each time a run is posted.
   */
  public static long intervalMs;

  public static final Runnable detectRunnable = new Runnable() {
    @Override
    public void run() {
      if (!running.get()) {
        return;
      }

      // Read once into a local, because stopDetector may null the field while this run is in
      // progress.
      final Handler handler = workerHandler;
      if (handler == null) {
        SdkLog.error(TAG, "workerHandler is null, stop detector");
        stopDetector();
        return;
      }

      if (appContext == null) {
        SdkLog.error(TAG, "Context is null, stop detector");
        stopDetector();
        return;
      }

      long start = System.currentTimeMillis();
      // Captured before scanning, so the posted lambda uses the listener that was set at scan time
      // even if stopDetector clears the field.
      AppListener callback = listener;
      try {
        List<InstalledApp> installedApps = InstalledAppScanner.scan(appContext);
        List<InstalledApp> newApps = diffNewApps(installedApps);

        if (!newApps.isEmpty() && callback != null) {
          // Copied so the main-thread callback gets its own list.
          List<InstalledApp> newAppsCopy = new ArrayList<>(newApps);
          getMainHandler().post(() -> callback.onNewApps(newAppsCopy));
        }
      } catch (Exception e) {
        // A failed scan is only logged; the loop keeps going.
        SdkLog.error(TAG, "detectRunnable error: " + e.getMessage());
      }

      // Checked again because stopDetector may run during the scan; once running is false the loop
      // ends here.
      if (running.get()) {
        handler.postDelayed(this, intervalMs);
      }
    }
  };

  /**
   * Scan errors leave an empty baseline, so the first diff seeds knownPackages instead of
   * reporting every app as new.
   */
  public static void initKnownApps() {
    Context context = appContext;
    if (context == null) {
      return;
    }

    List<InstalledApp> installedApps;
    try {
      installedApps = InstalledAppScanner.scan(context);
    } catch (Exception e) {
      SdkLog.error(TAG, "initKnownApps error: " + e.getMessage());
      installedApps = new ArrayList<>();
    }
    HashSet<String> currentPackages = new HashSet<>();

    for (InstalledApp appInfo : installedApps) {
      if (appInfo != null && appInfo.packageName != null) {
        currentPackages.add(appInfo.packageName);
      }
    }

    synchronized (listLock) {
      knownPackages.clear();
      knownPackages.addAll(currentPackages);
      SdkLog.info(TAG, "Init size: " + knownPackages.size());
    }

    Handler handler = workerHandler;
    // The first detect run is scheduled only when this method runs on the worker's looper, as it
    // does when startDetector posts it. A direct call from another thread only refreshes the
    // baseline.
    if (running.get() && handler != null && handler.getLooper() == Looper.myLooper()) {
      handler.postDelayed(detectRunnable, intervalMs);
    }
  }

  /**
   * Null entries and null names are skipped. A package listed twice and unknown is reported once
   * per entry. For example, with known {a,b} a scan of [a,c] returns [c] and known becomes {a,c}.
   */
  public static List<InstalledApp> diffNewApps(List<InstalledApp> nowApps) {
    // An empty scan returns nothing and leaves the baseline as it is.
    if (nowApps.isEmpty()) {
      return new ArrayList<>();
    }

    synchronized (listLock) {
      // An empty baseline is seeded from this scan and nothing is reported.
      if (knownPackages.isEmpty()) {
        for (InstalledApp appInfo : nowApps) {
          if (appInfo != null && appInfo.packageName != null) {
            knownPackages.add(appInfo.packageName);
          }
        }
        return new ArrayList<>();
      }

      List<InstalledApp> newApps = new ArrayList<>();
      HashSet<String> currentPackages = new HashSet<>();

      for (InstalledApp appInfo : nowApps) {
        if (appInfo == null) {
          continue;
        }
        String packageName = appInfo.packageName;
        if (packageName == null) {
          continue;
        }

        currentPackages.add(packageName);

        if (!knownPackages.contains(packageName)) {
          newApps.add(appInfo);
          SdkLog.info(TAG, "New app detected: " + packageName);
        }
      }

      knownPackages.clear();
      knownPackages.addAll(currentPackages);

      return newApps;
    }
  }

  public static void startDetector(
      Context context, long intervalMs, AppListener listener) {
    if (context == null) {
      SdkLog.info(TAG, "start but context is null");
      return;
    }

    // Only the first caller proceeds; a second start keeps the earlier interval and listener.
    if (!running.compareAndSet(false, true)) {
      SdkLog.info(TAG, "Detector is already running");
      return;
    }

    AppInstallDetector.intervalMs = intervalMs;
    AppInstallDetector.listener = listener;
    // The application context is stored, so the static field does not hold the caller's activity.
    AppInstallDetector.appContext = context.getApplicationContext();

    synchronized (mainLock) {
      // A live worker is reused; a new one is created only when there is none or it has died.
      if (workerThread == null || !workerThread.isAlive()) {
        workerThread = new HandlerThread("AppInstallDetector");
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper());
      }
    }

    Handler handler = workerHandler;
    if (handler == null) {
      running.set(false);
      SdkLog.error(TAG, "Failed to create worker thread");
      return;
    }

    handler.post(AppInstallDetector::initKnownApps);

    SdkLog.info(TAG, "Detector started, interval: " + intervalMs + "ms");
  }

  public static void stopDetector() {
    // Cleared first, so a run already executing does not reschedule itself.
    running.set(false);

    synchronized (mainLock) {
      if (workerHandler != null) {
        workerHandler.removeCallbacks(detectRunnable);
      }
      if (workerThread != null) {
        workerThread.quitSafely();
        workerThread = null;
        workerHandler = null;
      }
    }

    listener = null;
    appContext = null;

    SdkLog.info(TAG, "Detector stopped");
  }

  /**
   * Created lazily under mainLock so that each caller shares one main-looper handler.
   */
  private static Handler getMainHandler() {
    synchronized (mainLock) {
      if (mainHandler == null) {
        mainHandler = new Handler(Looper.getMainLooper());
      }
      return mainHandler;
    }
  }

  public interface AppListener {
    void onNewApps(List<InstalledApp> newApps);
  }
}
