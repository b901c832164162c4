/* Stand-in for an internal of the YoMore ad SDK (com.calravex.sdk), which no registry serves and which is not rebuilt: only the members the vendored com.calravex files call. */
package com.calravex.sdk;

import android.util.Log;

/** The SDK's log. */
public final class SdkLog {
  private SdkLog() {
  }

  public static void info(String tag, String message) {
    Log.i(tag, message);
  }

  public static void error(String tag, String message) {
    Log.e(tag, message);
  }
}
