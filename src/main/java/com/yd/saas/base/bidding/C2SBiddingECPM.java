package com.yd.saas.base.bidding;

/** An ad whose price the network tells on the client (client-to-server bidding), in fen. */
public interface C2SBiddingECPM {
    int getC2SBiddingECPM();
}
