package com.qualavan;

import com.qualavan.base.models.AdgainAdUnit;

import java.util.HashMap;

/** Reports the events of one shown ad unit (show, video progress, close ...). */
public interface SessionManager {
    void bindAdUnit(AdgainAdUnit unit);

    void trackEvent(AdgainAdUnit unit, String event);

    void reportEvent(AdgainAdUnit unit, String event, HashMap<String, Object> params);

    void close(AdgainAdUnit unit);
}
