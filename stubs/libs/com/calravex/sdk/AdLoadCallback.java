/* Stand-in for an internal of the YoMore ad SDK (com.calravex.sdk), which no registry serves and which is not rebuilt: only the members the vendored com.calravex files call. */
package com.calravex.sdk;

/** Hears the end of a load: the ad, or null when none came. */
public interface AdLoadCallback {
  void onLoaded(Object ad);
}
