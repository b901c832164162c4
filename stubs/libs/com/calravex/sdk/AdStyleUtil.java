/* Stand-in for an internal of the YoMore ad SDK (com.calravex.sdk), which no registry serves and which is not rebuilt: only the members the vendored com.calravex files call. */
package com.calravex.sdk;

import com.calravex.sdk.core.impl.view.YoDataProxy;

/** The style and sub-style of an ad's data; 0 when there is none. */
public final class AdStyleUtil {
  private AdStyleUtil() {
  }

  public static int getStyle(YoDataProxy dataProxy) {
    return dataProxy == null ? 0 : dataProxy.getAdStyle();
  }

  public static int getSubStyle(YoDataProxy dataProxy) {
    return dataProxy == null ? 0 : dataProxy.getAdSubStyle();
  }
}
