/* Stand-in for an internal of the YoMore ad SDK (com.calravex.sdk), which no registry serves and which is not rebuilt: only the members the vendored com.calravex files call. */
package com.calravex.sdk;

/** The interaction (style 4) sub-styles; 401 and 402 are the large ones. */
public final class InteractionStyle {
  private InteractionStyle() {
  }

  public static boolean isLargeStyle(int subStyle) {
    return subStyle == 401 || subStyle == 402;
  }
}
