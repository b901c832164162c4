/* Stand-in for an internal of the YoMore ad SDK (com.calravex.sdk), which no registry serves and which is not rebuilt: only the members the vendored com.calravex files call. */
package com.calravex.sdk;

import java.util.Arrays;

/** Logs a step of a load with its slot, listener and request. */
public final class LoadLogger {
  private LoadLogger() {
  }

  public static void log(AdSlot slot, Object listener, AppSettings request, Object[] messages) {
    SdkLog.info("YoLoad", Arrays.toString(messages) + " slot=" + slot + " request=" + request);
  }
}
