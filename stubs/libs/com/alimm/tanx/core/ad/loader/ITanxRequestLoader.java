/*
 * Stand-in for the Tanx ad SDK (com.alimm.tanx), which no registry serves: the request loader's
 * types that the project's Tanx adapters name. No network and no ads.
 */
package com.alimm.tanx.core.ad.loader;

/** The Tanx ad request loader. */
public interface ITanxRequestLoader {

    /** Hears how the bid results handed to the loader were taken. */
    interface OnBiddingListener {
    }
}
