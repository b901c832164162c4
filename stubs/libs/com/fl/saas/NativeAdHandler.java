/* Stand-in for an internal of the FL ad SDK (com.fl.saas), which is not rebuilt: only the members the vendored com.fl.saas files call. */
package com.fl.saas;

/** Handles the native ad that an inner banner or interstitial adapter shows. */
public interface NativeAdHandler {
}
