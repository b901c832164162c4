/*
 * Stand-in for the CSJ (Pangle) ad SDK (com.bytedance.sdk.openadsdk), which no registry serves. No
 * network: every load answers a moment later on the main thread with the plain placeholder ad of
 * stubs/libs/adstub/PlaceholderAd (blue, "CSJ placeholder ad", 100 fen).
 */
package com.bytedance.sdk.openadsdk;

import java.util.Map;

/** Other events of an ad (1: the user authorised). */
public interface TTAdInteractionListener {
    void onAdEvent(int event, Map map);
}
