package com.kwad.sdk.api;

import com.kwad.sdk.api.model.AdExposureFailedReason;

/** A Kuaishou draw ad for tests (its constructor is the SDK's package's): keeps the bid outcome it was told. */
public class RecordingKsDrawAd extends KsDrawAd {
    public String bid;

    @Override
    public void setBidEcpm(long bidEcpm, long highestLossEcpm) {
        bid = "won at " + bidEcpm;
    }

    @Override
    public void reportAdExposureFailed(int reason, AdExposureFailedReason detail) {
        bid = "lost, reason " + reason;
    }
}
