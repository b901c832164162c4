/* Stand-in for the Magic ad SDK (com.prirara.ad.sdk.mgc), which no registry serves: plain placeholder ads, no network. */
package com.prirara.ad.sdk.core;

/** The ad formats. */
public enum AdLoader {
    SPLASH, BANNER, FEED, INTERSTITIAL, REWARD
}
