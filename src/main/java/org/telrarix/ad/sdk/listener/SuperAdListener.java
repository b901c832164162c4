package org.telrarix.ad.sdk.listener;

/** What the ad views report to their chip. {@link #INSTANCE} ignores everything. */
public interface SuperAdListener {
    SuperAdListener INSTANCE = new SuperAdListener() {
    };

    default void shows() {
    }

    default void clicks() {
    }

    default void closeAd() {
    }

    default void skipped() {
    }

    default void startPlay() {
    }

    default void reward() {
    }
}
