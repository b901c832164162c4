/* Stand-in for the Mango ad SDK (com.mango.tkex), which no registry serves: plain placeholder ads, no network. */
package com.mango.tkex.sdk.api.format;

import com.mango.tkex.sdk.api.MANGOAdConst;

public class MANGOWinInfo {
    public final int price;
    public final MANGOAdConst.CURRENCY currency;

    public MANGOWinInfo(int price, MANGOAdConst.CURRENCY currency) {
        this.price = price;
        this.currency = currency;
    }
}
