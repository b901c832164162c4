/* Stand-in for an internal of the YoMore ad SDK (com.calravex.sdk), which no registry serves and which is not rebuilt: only the members the vendored com.calravex files call. */
package com.calravex.sdk.base.utils;

import android.os.Handler;
import android.os.Looper;

/** Runs steps on the main thread. */
public final class ThreadUtils {
  private static final Handler MAIN = new Handler(Looper.getMainLooper());

  private ThreadUtils() {
  }

  public static void runInUIThreadDelayed(Runnable runnable, long delayMs) {
    MAIN.postDelayed(runnable, Math.max(0L, delayMs));
  }
}
