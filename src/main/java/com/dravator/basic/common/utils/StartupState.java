package com.dravator.basic.common.utils;

/**
 * How far the start has come: 0 while the splash decides, 1 once it has gone on (to the main
 * screen or the splash advert), 2 once the main screen is created.
 */
public class StartupState {

    private static final StartupState INSTANCE = new StartupState();

    private volatile int state;

    public static StartupState getInstance() {
        return INSTANCE;
    }

    public void setState(int state) {
        this.state = state;
    }
}
