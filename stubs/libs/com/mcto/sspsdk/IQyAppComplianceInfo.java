/*
 * Stand-in for the iQIYI ad SDK (com.mcto.sspsdk), which no registry serves: the members that the
 * project's iQIYI adapters call. No network: a load is answered on the main thread with a
 * placeholder ad only when a test has fed one (adstub.PlaceholderAd.feed("iQIYI")), else with a
 * no-fill error.
 */
package com.mcto.sspsdk;

import java.util.List;
import java.util.Map;

/** The download facts of an app ad: publisher and version, and the named info pages. */
public interface IQyAppComplianceInfo {
    String getAppName();

    List<String> getFixInfoList();

    Map<String, String> getLinkInfoMap();
}
