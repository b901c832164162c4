/* Stand-in for the Magic ad SDK (com.prirara.ad.sdk.mgc), which no registry serves: plain placeholder ads, no network. */
package com.prirara.ad.sdk.mgc.manage;

public interface MagicInitAdListener {
    void onMagicAdInitSuccess();

    void onMagicAdInitError(String reason);
}
