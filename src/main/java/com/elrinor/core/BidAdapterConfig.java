package com.elrinor.core;

/** Which host the bidding adapters run in; the helper names it in its log lines. */
public final class BidAdapterConfig {

    public final String host;

    public BidAdapterConfig(String host) {
        this.host = host;
    }

    /** The YD SaaS host (the org.milador adapters). */
    public static BidAdapterConfig forYd() {
        return new BidAdapterConfig("yd");
    }
}
