/* Stand-in for an internal of the YoMore ad SDK (com.calravex.sdk), which no registry serves and which is not rebuilt: only the members the vendored com.calravex files call. */
package com.calravex.sdk;

import android.util.Log;

/** The SDK's debug log: the parts of a message are written one after another. */
public final class YoLog {
  private YoLog() {
  }

  public static void debug(Object[] parts) {
    StringBuilder text = new StringBuilder();
    if (parts != null) {
      for (Object part : parts) {
        text.append(part);
      }
    }
    Log.d("YoMore", text.toString());
  }
}
