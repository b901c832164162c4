package com.qualavan;

import com.qualavan.base.models.AdgainAdUnit;

import java.util.HashMap;

/** Hands each event of its ad unit to the SDK's reporting, with the unit's tracking parameters. */
public class DefaultSessionManager implements SessionManager {
    private AdgainAdUnit boundUnit;

    @Override
    public void bindAdUnit(AdgainAdUnit unit) {
        this.boundUnit = unit;
    }

    @Override
    public void trackEvent(AdgainAdUnit unit, String event) {
        reportEvent(unit, event, new HashMap<>());
    }

    @Override
    public void reportEvent(AdgainAdUnit unit, String event, HashMap<String, Object> params) {
        AdgainAdUnit target = unit != null ? unit : boundUnit;
        AdExtraUtils.putTrackingParams(target, params);
        AnalyticsReporter.reportEvent(event, "", target, params, null);
    }

    @Override
    public void close(AdgainAdUnit unit) {
        trackEvent(unit, "close");
    }
}
