/*
 * Runnable for an ad request that runs too long: only while the request is still in state 1 does
 * it mark the request timed out, report a "req" event with code 10833 and the elapsed time, and
 * call the load callback with a null result.
 */
package com.calravex.sdk;

import android.os.SystemClock;

public final class AdLoadTimeoutTask implements Runnable {

  public final AppSettings adRequest;
  public final AdLoadCallback loadCallback;

  public AdLoadTimeoutTask(AppSettings adRequest, AdLoadCallback loadCallback) {
    this.adRequest = adRequest;
    this.loadCallback = loadCallback;
  }

  @Override
  public void run() {
    if (adRequest.state.get() == 1) {
      LoadLogger.log(adRequest.adSlot,
          adRequest.adListener, adRequest, new Object[]{"广告加载超时。"}
      );
      adRequest.timedOut.set(true);
      ReportEvent.Builder builder = ReportEvent.builder("req");
      builder.slot = adRequest.adSlot;
      builder.request = adRequest;
      // The start time must come from SystemClock.elapsedRealtime for this difference to mean
      // anything.
      builder.costTime = SystemClock.elapsedRealtime() - adRequest.startTime;
      builder.code = 10833;
      builder.message = "广告加载超时";
      new ReportEvent(builder);
      if (loadCallback != null) {
        loadCallback.onLoaded(null);
      }
    }
  }
}
