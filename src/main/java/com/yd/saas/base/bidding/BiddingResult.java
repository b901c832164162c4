package com.yd.saas.base.bidding;

/** Hears the outcome of the host's auction, to tell the network (win and loss notices). */
public interface BiddingResult {
    void biddingResult(boolean isWin, int winPrice, int highestLossPrice, int winnerAdapterId);
}
