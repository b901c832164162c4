package com.dravator.basic.dao.model.events;

/**
 * Turns the main screen's dark (black) mode on or off, for a full-screen video channel.
 */
public class MainActivityBlackModeSetEvent {

    private final boolean mainActivityBlackMode;

    public MainActivityBlackModeSetEvent(boolean mainActivityBlackMode) {
        this.mainActivityBlackMode = mainActivityBlackMode;
    }

    public boolean isMainActivityBlackMode() {
        return mainActivityBlackMode;
    }
}
