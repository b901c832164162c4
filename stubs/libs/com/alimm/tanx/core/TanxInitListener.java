/*
 * Stand-in for the Tanx ad SDK (com.alimm.tanx), which no registry serves: the start call and its
 * settings, as the project's Tanx adapters use them. No network and no ads.
 */
package com.alimm.tanx.core;

/** Hears how the SDK's start went. */
public interface TanxInitListener {
    void succ();

    void error(int code, String message);
}
