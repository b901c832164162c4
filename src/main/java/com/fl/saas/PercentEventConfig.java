package com.fl.saas;

/** The sampling of one event path: reportHit is the share of its events that are reported (0..1). */
public class PercentEventConfig {
    public final String eventName;
    public final double reportHit;

    public PercentEventConfig(String eventName, double reportHit) {
        this.eventName = eventName;
        this.reportHit = reportHit;
    }
}
