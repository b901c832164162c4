/* Stand-in for an internal of the FL ad SDK (com.fl.saas), which is not rebuilt: only the members the vendored com.fl.saas files call. */
package com.fl.saas;

/** The default native ad handler that the banner and interstitial native adapters hand out. */
public class DefaultNativeAdHandler implements NativeAdHandler {
}
