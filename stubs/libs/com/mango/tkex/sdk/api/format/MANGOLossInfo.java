/* Stand-in for the Mango ad SDK (com.mango.tkex), which no registry serves: plain placeholder ads, no network. */
package com.mango.tkex.sdk.api.format;

import com.mango.tkex.sdk.api.MANGOAdConst;

public class MANGOLossInfo {
    public enum LOSS_REASON {
        LOSS_TO_AUCTION_FLOOR, LOSS_TO_HIGHER_BID, OTHER
    }

    public final LOSS_REASON reason;
    public final int winPrice;
    public final MANGOAdConst.CURRENCY currency;

    public MANGOLossInfo(LOSS_REASON reason, int winPrice, MANGOAdConst.CURRENCY currency) {
        this.reason = reason;
        this.winPrice = winPrice;
        this.currency = currency;
    }
}
