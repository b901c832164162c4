/* Stand-in for the Mango ad SDK (com.mango.tkex), which no registry serves: plain placeholder ads, no network. */
package com.mango.tkex.sdk.api.format;

import com.mango.tkex.sdk.api.MANGOAdConst;

public class MANGOEcpmInfo {
    private final int cents;

    MANGOEcpmInfo(int cents) {
        this.cents = cents;
    }

    public double getEcpm(MANGOAdConst.CURRENCY currency) {
        return currency == MANGOAdConst.CURRENCY.RMB ? cents / 100.0 : cents;
    }
}
