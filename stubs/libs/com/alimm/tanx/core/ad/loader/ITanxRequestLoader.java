/*
 * Stand-in for the Tanx ad SDK (com.alimm.tanx), which no registry serves: the members that the
 * project's Tanx adapters call. No network: a load is answered on the main thread with a
 * placeholder ad only when a test has fed one (adstub.PlaceholderAd.feed("Tanx")), else with a
 * no-fill error.
 */
package com.alimm.tanx.core.ad.loader;

import java.util.List;

public interface ITanxRequestLoader {

    /** Hears how the bid results handed to the loader were taken. */
    interface OnBiddingListener {
    }

    /** Hears a request's ads. */
    interface ITanxRequestListener<T> {
        void onSuccess(List<T> list);

        void onError(com.alimm.tanx.core.request.TanxError error);

        void onTimeOut();
    }

    /** Hands the media's auction outcome of each ad to the SDK. */
    void biddingResult(List<?> ads, OnBiddingListener listener);
}
