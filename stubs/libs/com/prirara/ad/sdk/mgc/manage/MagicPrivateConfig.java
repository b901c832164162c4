/* Stand-in for the Magic ad SDK (com.prirara.ad.sdk.mgc), which no registry serves: plain placeholder ads, no network. */
package com.prirara.ad.sdk.mgc.manage;

import java.util.List;

/** The app's privacy settings for the SDK. */
public interface MagicPrivateConfig {
    MagicMSA getMSA();

    String getAndroidId();

    String getIMEI();

    String getCarrier();

    List<String> getInstalledPackages();

    MagicLocation getLocation();

    boolean isCanUseMSA();

    boolean isCanUseAndroidId();

    boolean isCanUsePhoneState();

    boolean isCanUseWifiState();

    boolean isCanUseLocation();

    boolean isCanUseSensor();

    boolean isCanUseNetworkState();

    boolean isCanUseIPAddress();

    boolean isCanUseInstalledPackages();
}
