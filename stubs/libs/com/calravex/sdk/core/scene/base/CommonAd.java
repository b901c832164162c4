/* Stand-in for an internal of the YoMore ad SDK (com.calravex.sdk), which no registry serves and which is not rebuilt: only the members the vendored com.calravex files call. */
package com.calravex.sdk.core.scene.base;

/** The common base of the SDK's ads of each scene, over the network's ad. */
public abstract class CommonAd<T> {
}
