/* Stand-in for the Mango ad SDK (com.mango.tkex), which no registry serves: plain placeholder ads, no network. */
package com.mango.tkex.sdk.api.format;

/** What every Mango ad format shares: the loaded ad, its readiness and the bid notices. */
public abstract class MANGOBaseAd {
    static final String NETWORK = "Mango";
    static final int COLOR = 0xFFFF9800;

    protected MANGOAd ad;
    protected boolean destroyed;

    public MANGOAd getMANGOAd() {
        return ad;
    }

    public boolean isAdReady() {
        return ad != null && !destroyed;
    }

    public void notifyWin(MANGOWinInfo info) {
    }

    public void notifyLoss(MANGOLossInfo info) {
    }

    public void destroy() {
        destroyed = true;
    }
}
