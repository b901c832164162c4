package com.qualavan;

import com.qualavan.base.models.AdgainAdUnit;

/** Gives an ad unit that has none its session manager. */
public class SessionFactory {
    public void attach(AdgainAdUnit unit) {
        if (unit != null && unit.getSessionManager() == null) {
            SessionManager manager = new DefaultSessionManager();
            manager.bindAdUnit(unit);
            unit.setSessionManager(manager);
        }
    }
}
